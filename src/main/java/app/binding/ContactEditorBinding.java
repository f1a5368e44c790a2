/*
 * Inflates or wraps the contact editor screen, whose root is a CoordinatorLayout, and exposes its
 * text fields and error message as final fields. Both inflate overloads lead into bind. bind looks
 * up each required child by id in a fixed order and builds the object only when every lookup
 * succeeds. The icons, the scroll view and the inner layout must exist for bind to pass, yet only
 * the editable fields, the error view and the root are kept. A missing child stops construction
 * with an exception that names that child's resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactEditorBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same CoordinatorLayout here that it also passes as the
     * coordinator argument.
     */
    private final CoordinatorLayout root;

    public final EditText contactAddress1;
    public final EditText contactAddress2;
    public final EditText contactCity;
    public final EditText contactComment;
    public final EditText contactCompany;
    public final EditText contactCountry;
    public final EditText contactEmailAddress1;
    public final EditText contactEmailAddress2;
    public final EditText contactFirstName;
    public final EditText contactHomePhone;
    public final EditText contactLastName;

    public final EditText contactMobilePhone;
    public final EditText contactState;
    public final EditText contactWorkPhone;
    public final EditText contactZip;
    /**
     * Holds the view found under the id errorMsg, not one named errorMessage.
     */
    public final TextView errorMessage;

    /**
     * Receives every view that bind checked but stores only the root, the fifteen EditTexts and
     * the error text; the icon, layout, scroll and coordinator arguments are dropped once their
     * null checks have passed.
     */
    private ContactEditorBinding(
            CoordinatorLayout root,
            ImageView addressIcon,
            ImageView commentIcon,
            ImageView companyIcon,
            EditText contactAddress1,
            EditText contactAddress2,
            EditText contactCity,
            EditText contactComment,
            EditText contactCompany,
            EditText contactCountry,
            EditText contactEmailAddress1,
            EditText contactEmailAddress2,
            EditText contactFirstName,
            EditText contactHomePhone,
            EditText contactLastName,
            ConstraintLayout contactLayout,
            EditText contactMobilePhone,
            ScrollView contactScroll,
            EditText contactState,
            EditText contactWorkPhone,
            EditText contactZip,
            ImageView emailIcon,
            TextView errorMessage,
            ImageView nameIcon,
            CoordinatorLayout coordinator,
            ImageView phoneIcon
    ) {
        this.root = root;
        this.contactAddress1 = contactAddress1;
        this.contactAddress2 = contactAddress2;
        this.contactCity = contactCity;
        this.contactComment = contactComment;
        this.contactCompany = contactCompany;
        this.contactCountry = contactCountry;
        this.contactEmailAddress1 = contactEmailAddress1;
        this.contactEmailAddress2 = contactEmailAddress2;
        this.contactFirstName = contactFirstName;
        this.contactHomePhone = contactHomePhone;
        this.contactLastName = contactLastName;
        this.contactMobilePhone = contactMobilePhone;
        this.contactState = contactState;
        this.contactWorkPhone = contactWorkPhone;
        this.contactZip = contactZip;
        this.errorMessage = errorMessage;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere; the caller must place getRoot() in the hierarchy itself.
     */
    @NonNull
    public static ContactEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand below; a given parent only
        // supplies layout params, and the returned view is the layout's own root rather than the
        // parent, which is what bind expects.
        View root = inflater.inflate(R.layout.activity_contact_editor, parent, false);
        // Attaching happens before bind, so if a required child is missing, the view is already in
        // parent when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactEditorBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so the code after the labeled block
        // can name exactly which view was not found.
        int id = R.id.addressIcon;
        // Each null check breaks out of this block, which skips the return and falls through to
        // the throw; only the first missing view is reported. For example, if addressIcon is found
        // but commentIcon is not, id is R.id.commentIcon at the break and the message names
        // commentIcon, even if later views are missing too.
        missing: {
            ImageView addressIcon = ViewBindings.findChildViewById(view, id);
            if (addressIcon == null) break missing;

            id = R.id.commentIcon;
            ImageView commentIcon = ViewBindings.findChildViewById(view, id);
            if (commentIcon == null) break missing;

            id = R.id.companyIcon;
            ImageView companyIcon = ViewBindings.findChildViewById(view, id);
            if (companyIcon == null) break missing;

            id = R.id.contactAddress1;
            EditText contactAddress1 = ViewBindings.findChildViewById(view, id);
            if (contactAddress1 == null) break missing;

            id = R.id.contactAddress2;
            EditText contactAddress2 = ViewBindings.findChildViewById(view, id);
            if (contactAddress2 == null) break missing;

            id = R.id.contactCity;
            EditText contactCity = ViewBindings.findChildViewById(view, id);
            if (contactCity == null) break missing;

            id = R.id.contactComment;
            EditText contactComment = ViewBindings.findChildViewById(view, id);
            if (contactComment == null) break missing;

            id = R.id.contactCompany;
            EditText contactCompany = ViewBindings.findChildViewById(view, id);
            if (contactCompany == null) break missing;

            id = R.id.contactCountry;
            EditText contactCountry = ViewBindings.findChildViewById(view, id);
            if (contactCountry == null) break missing;

            id = R.id.contactEmailAddress1;
            EditText contactEmailAddress1 = ViewBindings.findChildViewById(view, id);
            if (contactEmailAddress1 == null) break missing;

            id = R.id.contactEmailAddress2;
            EditText contactEmailAddress2 = ViewBindings.findChildViewById(view, id);
            if (contactEmailAddress2 == null) break missing;

            id = R.id.contactFirstName;
            EditText contactFirstName = ViewBindings.findChildViewById(view, id);
            if (contactFirstName == null) break missing;

            id = R.id.contactHomePhone;
            EditText contactHomePhone = ViewBindings.findChildViewById(view, id);
            if (contactHomePhone == null) break missing;

            id = R.id.contactLastName;
            EditText contactLastName = ViewBindings.findChildViewById(view, id);
            if (contactLastName == null) break missing;

            id = R.id.contactLayout;
            ConstraintLayout contactLayout = ViewBindings.findChildViewById(view, id);
            if (contactLayout == null) break missing;

            id = R.id.contactMobilePhone;
            EditText contactMobilePhone = ViewBindings.findChildViewById(view, id);
            if (contactMobilePhone == null) break missing;

            id = R.id.contactScroll;
            ScrollView contactScroll = ViewBindings.findChildViewById(view, id);
            if (contactScroll == null) break missing;

            id = R.id.contactState;
            EditText contactState = ViewBindings.findChildViewById(view, id);
            if (contactState == null) break missing;

            id = R.id.contactWorkPhone;
            EditText contactWorkPhone = ViewBindings.findChildViewById(view, id);
            if (contactWorkPhone == null) break missing;

            id = R.id.contactZip;
            EditText contactZip = ViewBindings.findChildViewById(view, id);
            if (contactZip == null) break missing;

            id = R.id.emailIcon;
            ImageView emailIcon = ViewBindings.findChildViewById(view, id);
            if (emailIcon == null) break missing;

            // The error text is looked up under errorMsg and passed into the constructor's
            // errorMessage parameter.
            id = R.id.errorMsg;
            TextView errorMsg = ViewBindings.findChildViewById(view, id);
            if (errorMsg == null) break missing;

            id = R.id.nameIcon;
            ImageView nameIcon = ViewBindings.findChildViewById(view, id);
            if (nameIcon == null) break missing;

            // The cast sits after the earlier lookups and before phoneIcon, so a root that is not
            // a CoordinatorLayout fails with ClassCastException rather than the missing-view
            // exception, and only once every lookup above has succeeded.
            CoordinatorLayout coordinator = (CoordinatorLayout) view;
            id = R.id.phoneIcon;
            ImageView phoneIcon = ViewBindings.findChildViewById(view, id);
            if (phoneIcon == null) break missing;

            // The same coordinator object fills both the root argument and the coordinator
            // argument.
            return new ContactEditorBinding(coordinator, addressIcon, commentIcon,
                    companyIcon, contactAddress1, contactAddress2, contactCity, contactComment, contactCompany,
                    contactCountry, contactEmailAddress1, contactEmailAddress2, contactFirstName, contactHomePhone,
                    contactLastName, contactLayout, contactMobilePhone, contactScroll, contactState,
                    contactWorkPhone, contactZip, emailIcon, errorMsg, nameIcon, coordinator, phoneIcon);
        }
        // Reached only after a break, so id is the one that was just looked up and not found;
        // getResourceName turns it into its full package:type/entry name.
        String resourceName = view.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException whose message carries that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

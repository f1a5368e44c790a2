/*
 * Stores a contact as a Realm object keyed by a generated string id, with fifteen optional text
 * fields for names, company, address, phones, emails and a comment. As a GenericNote it supplies a
 * card icon, an empty-title string, a display name built from the first and last names, and a
 * short HTML sample that picks one email and one phone. Callers change the name through
 * setFirstName and setLastName, since setName only reports an unsupported call. writeNoteToStream
 * renders every field as labelled HTML lines, and all public getters and setters go through the
 * realmGet$ and realmSet$ accessors at the end.
 */
package com.cyratec.luthierlab.model.project.Notes;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.HasName;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.utils.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_cyratec_luthierlab_model_project_Notes_ContactNoteRealmProxyInterface;

import java.io.IOException;
import java.io.OutputStreamWriter;

import logging.ErrorLogger;

/**
 * Implementing GenericNote lets a contact be handled through the same card methods (icon, empty
 * title, id, name, sample) as any other GenericNote.
 */
public class ContactNote extends RealmObject implements HasId, HasName, GenericNote,
        com_cyratec_luthierlab_model_project_Notes_ContactNoteRealmProxyInterface {

    // Fields in Realm database
    @PrimaryKey
    private String id;             // unique ID needed by Realm

    /**
     * No single name field is stored; getName joins firstName and lastName with a space, so "A"
     * and "B" give "A B".
     */
    private String firstName;      // instead of name, forename & surname needed
    private String lastName;
    private String company;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String homePhone;
    private String mobilePhone;
    private String workPhone;
    private String emailAddress1;
    private String emailAddress2;
    private String comment;        // any additional comment

    // Default constructor required by RealmObject
    public ContactNote() {
        // Every constructor assigns a freshly generated id, because id is the Realm primary key
        // and each stored contact needs its own value.
        this.id = ItemIds.generateId();
    }

    /**
     * Constructor for new contact note.
     *
     * @param firstName contact's first name
     * @param lastName contact's last name
     */
    public ContactNote(String firstName, String lastName) {
        // Only the two names are set; every other field is explicitly null, which isEmpty,
        // getSample and orEmpty all treat as blank.
        this.id = ItemIds.generateId();
        this.firstName = firstName;
        this.lastName = lastName;
        this.company = null;
        this.address1 = null;
        this.address2 = null;
        this.city = null;
        this.state = null;
        this.zip = null;
        this.country = null;
        this.homePhone = null;
        this.mobilePhone = null;
        this.workPhone = null;
        this.emailAddress1 = null;
        this.emailAddress2 = null;
        this.comment = null;
    }

    /**
     * deep copy item
     */
    public ContactNote(ContactNote source) {
        // The copy gets a new id rather than the source's, so it can be stored beside the original
        // without a primary key clash; the text fields share String references, which is enough
        // because Java strings are immutable.
        this.id = ItemIds.generateId();
        this.firstName = source.getFirstName();
        this.lastName = source.getLastName();
        this.company = source.getCompany();
        this.address1 = source.getAddress1();
        this.address2 = source.getAddress2();
        this.city = source.getCity();
        this.state = source.getState();
        this.zip = source.getZip();
        this.country = source.getCountry();
        this.homePhone = source.getHomePhone();
        this.mobilePhone = source.getMobilePhone();
        this.workPhone = source.getWorkPhone();
        this.emailAddress1 = source.getEmailAddress1();
        this.emailAddress2 = source.getEmailAddress2();
        this.comment = source.getComment();
    }

    @Override
    public int getCardIcon() {
        // Drawable resource id shown as the icon on a contact's card.
        return R.drawable.ic_contacts_black_24dp;
    }

    @Override
    public int getEmptyCardTitle() {
        // String resource id for the title used when the note has no name.
        return R.string.note_no_name;
    }

    @Override
    public String getId() {
        return realmGet$id();
    }

    @Override
    public String getName() {
        // for ContactNote, name is a compound field of first and last names
        return realmGet$firstName() + " " + realmGet$lastName();
    }

    /**
     * Nothing is thrown and no field changes; the call is only reported through ErrorLogger, with
     * the rejected name in the message.
     */
    @Override
    public void setName(String name) {
        // never use this; ContactNote uses setFirstName and setLastName instead
        ErrorLogger.reportUnsupported(new UnsupportedOperationException("unexpected call to ContactNote.setName(" + name + ")"));
    }

    @Override
    public String getSample() {
        // choose one of email1, email2, homePhone, mobilePhone or workPhone
        String emailAddress = "";
        // Takes the first non-blank email in the order email1 then email2, and below the first
        // non-blank phone in the order home, mobile, work; null and empty values are both skipped.
        if (!Utils.isNullOrEmpty(realmGet$emailAddress1()))
            emailAddress = realmGet$emailAddress1();
        else if (!Utils.isNullOrEmpty(realmGet$emailAddress2()))
            emailAddress = realmGet$emailAddress2();

        String telephone = "";
        if (!Utils.isNullOrEmpty(realmGet$homePhone()))
            telephone = realmGet$homePhone();
        else if (!Utils.isNullOrEmpty(realmGet$mobilePhone()))
            telephone = realmGet$mobilePhone();
        else if (!Utils.isNullOrEmpty(realmGet$workPhone()))
            telephone = realmGet$workPhone();

        // Example: email1 empty, email2 "e2", home phone null and mobile "m1" give
        // <b>e2</b><br/><b>m1</b><br/>; with nothing set the result is two empty bold lines.
        return "<b>" + emailAddress + "</b><br/><b>" + telephone + "</b><br/>";
    }

    // Get methods for all the fields

    public String getFirstName() {
        return realmGet$firstName();
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public String getCompany() {
        return realmGet$company();
    }

    public String getAddress1() {
        return realmGet$address1();
    }

    public String getAddress2() {
        return realmGet$address2();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getState() {
        return realmGet$state();
    }

    public String getZip() {
        return realmGet$zip();
    }

    public String getCountry() {
        return realmGet$country();
    }

    public String getHomePhone() {
        return realmGet$homePhone();
    }

    public String getMobilePhone() {
        return realmGet$mobilePhone();
    }

    public String getWorkPhone() {
        return realmGet$workPhone();
    }

    public String getEmailAddress1() {
        return realmGet$emailAddress1();
    }

    public String getEmailAddress2() {
        return realmGet$emailAddress2();
    }

    public String getComment() {
        return realmGet$comment();
    }

    public boolean isEmpty() {
        // True only when all fifteen text fields are null or empty; the id is not checked, since
        // every constructor fills it.
        return (Utils.isNullOrEmpty(realmGet$firstName()) && Utils.isNullOrEmpty(realmGet$lastName()) &&
                Utils.isNullOrEmpty(realmGet$company()) && Utils.isNullOrEmpty(realmGet$address1()) &&
                Utils.isNullOrEmpty(realmGet$address2()) && Utils.isNullOrEmpty(realmGet$city()) &&
                Utils.isNullOrEmpty(realmGet$state()) && Utils.isNullOrEmpty(realmGet$zip()) &&
                Utils.isNullOrEmpty(realmGet$country()) && Utils.isNullOrEmpty(realmGet$homePhone()) &&
                Utils.isNullOrEmpty(realmGet$mobilePhone()) && Utils.isNullOrEmpty(realmGet$workPhone()) &&
                Utils.isNullOrEmpty(realmGet$emailAddress1()) && Utils.isNullOrEmpty(realmGet$emailAddress2()) &&
                Utils.isNullOrEmpty(realmGet$comment()));
    }

    // Set methods for all the fields

    public void setFirstName(String firstName) {
        // These setters are the only way to change what getName returns, because setName does not
        // write any field.
        realmSet$firstName(firstName);
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public void setCompany(String company) {
        realmSet$company(company);
    }

    public void setAddress1(String address1) {
        realmSet$address1(address1);
    }

    public void setAddress2(String address2) {
        realmSet$address2(address2);
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public void setZip(String zip) {
        realmSet$zip(zip);
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public void setHomePhone(String homePhone) {
        realmSet$homePhone(homePhone);
    }

    public void setMobilePhone(String mobilePhone) {
        realmSet$mobilePhone(mobilePhone);
    }

    public void setWorkPhone(String workPhone) {
        realmSet$workPhone(workPhone);
    }

    public void setEmailAddress1(String emailAddress1) {
        realmSet$emailAddress1(emailAddress1);
    }

    public void setEmailAddress2(String emailAddress2) {
        realmSet$emailAddress2(emailAddress2);
    }

    public void setComment(String comment) {
        realmSet$comment(comment);
    }

    // Unset fields are written as empty text.
    private static String orEmpty(String value) {
        // Maps null to "" so a missing field prints as an empty value after its label.
        return value == null ? "" : value;
    }

    // Write all fields of the note to the stream as HTML-formatted lines.
    public void writeNoteToStream(OutputStreamWriter printStream) throws IOException {
        // Lines are written in a fixed order, each a bold label, the value, then <br> and a
        // newline; the title is the compound name from getName. An IOException from the writer
        // propagates out and leaves the lines already appended in the stream.
        printStream.append("<b>Title: </b>").append(getName()).append("<br>\n");
        printStream.append("<b>First Name: </b>").append(getFirstName()).append("<br>\n");
        printStream.append("<b>Last Name: </b>").append(getLastName()).append("<br>\n");
        printStream.append("<b>Company: </b>").append(orEmpty(getCompany())).append("<br>\n");
        printStream.append("<b>Address: </b>").append(orEmpty(getAddress1())).append("<br>\n");
        // Both address lines carry the same "Address" label, so address1 and address2 appear as
        // two consecutive Address entries.
        printStream.append("<b>Address: </b>").append(orEmpty(getAddress2())).append("<br>\n");
        printStream.append("<b>City: </b>").append(orEmpty(getCity())).append("<br>\n");
        printStream.append("<b>State: </b>").append(orEmpty(getState())).append("<br>\n");
        printStream.append("<b>Zip: </b>").append(orEmpty(getZip())).append("<br>\n");
        printStream.append("<b>Country: </b>").append(orEmpty(getCountry())).append("<br>\n");
        printStream.append("<b>Home Phone: </b>").append(orEmpty(getHomePhone())).append("<br>\n");
        printStream.append("<b>Mobile Phone: </b>").append(orEmpty(getMobilePhone())).append("<br>\n");
        printStream.append("<b>Work Phone: </b>").append(orEmpty(getWorkPhone())).append("<br>\n");
        printStream.append("<b>Email 1: </b>").append(orEmpty(getEmailAddress1())).append("<br>\n");
        printStream.append("<b>Email 2: </b>").append(orEmpty(getEmailAddress2())).append("<br>\n");
        // The comment is laid out unlike the other fields: its label ends in a plain newline, and
        // the text follows with a newline and no <br>.
        printStream.append("<b>Comment: </b>\n").append(orEmpty(getComment())).append("\n");
    }

    /**
     * Plain field accessors that implement the Realm proxy interface; the public getters, setters,
     * getName, getSample, isEmpty and writeNoteToStream all read or write the fields through them.
     */
    @Override
    public String realmGet$address1() {
        return address1;
    }

    @Override
    public String realmGet$address2() {
        return address2;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public String realmGet$company() {
        return company;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$emailAddress1() {
        return emailAddress1;
    }

    @Override
    public String realmGet$emailAddress2() {
        return emailAddress2;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$homePhone() {
        return homePhone;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$mobilePhone() {
        return mobilePhone;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$workPhone() {
        return workPhone;
    }

    @Override
    public String realmGet$zip() {
        return zip;
    }

    @Override
    public void realmSet$address1(String address1) {
        this.address1 = address1;
    }

    @Override
    public void realmSet$address2(String address2) {
        this.address2 = address2;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }

    @Override
    public void realmSet$company(String company) {
        this.company = company;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$emailAddress1(String emailAddress1) {
        this.emailAddress1 = emailAddress1;
    }

    @Override
    public void realmSet$emailAddress2(String emailAddress2) {
        this.emailAddress2 = emailAddress2;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$homePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$mobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$workPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    @Override
    public void realmSet$zip(String zip) {
        this.zip = zip;
    }
}

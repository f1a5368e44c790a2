/*
 * Shared base for the brace-drawing tools. handleTouch keeps the raw screen drag in touchRect, and
 * snapEndpoints turns it into design units in startRect, pulling each end onto the outline edge
 * when it is close. createBrace then stores a brace built from startRect. The rects and the
 * results list are reused across calls, so createBrace only sees the drag as it stood at the last
 * snapEndpoints call.
 */
package app.galrilia.tool;

import android.content.Context;
import android.view.MotionEvent;

import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.design.Galrilia.Brace;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;

import app.design.ui.ArchMath;
import help.HelpActivity;
import io.realm.Realm;
import java.util.ArrayList;
import logging.ErrorLogger;
import shapes.Shape2;

abstract class BraceTool {
    interface BraceFactory {
        Brace create(BraceRect braceRect);
    }

    final Context context;
    final Design design;
    final boolean useFirstPattern;

    final BraceRect startRect;
    final BraceRect touchRect;
    final BraceRect hitRect;
    boolean moved = false;

    final ArrayList<Shape2> results;

    BraceTool(Context context, Design design, boolean useFirstPattern) {
        this.context = context;
        this.design = design;
        this.useFirstPattern = useFirstPattern;
        this.startRect = new BraceRect();
        this.touchRect = new BraceRect();
        this.hitRect = new BraceRect();
        this.results = new ArrayList<>();
    }

    /**
     * Returns the new brace's id, or an empty string when the converted drag is shorter than 0.5
     * units or the chosen pattern is null. The context must be both a HelpActivity and a
     * RealmProvider because of the casts below.
     */
    String createBrace(BraceRect snappedRect, BraceFactory factory) {
        if (distance() < 0.5f) return "";

        int index = useFirstPattern ? 0 : 1;
        GalriliaPattern pattern = design.getGalriliaPatternRealmList().get(index);
        if (pattern == null) {
            ErrorLogger.logException(new RuntimeException("addBraceToGalriliaPattern: galriliaPattern is null"));
            return "";
        }

        SnapFinder finder = new SnapFinder(pattern);
        // A null skip brace means no existing brace is excluded from snapping.
        BraceRect finalRect = finder.findSnap(snappedRect, null, (HelpActivity) context);
        Brace brace = factory.create(finalRect);
        String id = brace.getId();

        final RealmProvider realm = (RealmProvider) context;
        // The pattern is changed only inside a Realm write transaction; the Realm handed to
        // addBrace is not used.
        realm.getRealm().executeTransaction(r -> addBrace(pattern, brace, r));
        return id;
    }

    private static void addBrace(GalriliaPattern pattern, Brace brace, Realm r) {
        pattern.add(brace);
    }

    /**
     * Straight-line length between the two converted ends, so (0,0) to (3,4) gives 5.
     */
    float distance() {
        float dx = startRect.getLeft() - startRect.getRight();
        float dy = startRect.getTop() - startRect.getBottom();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    void handleTouch(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                touchRect.setLeft(x);
                touchRect.setTop(y);
                touchRect.setRight(x);
                touchRect.setBottom(y);
                break;
            case MotionEvent.ACTION_MOVE:
                touchRect.setRight(x);
                touchRect.setBottom(y);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
    }

    public boolean isMoved() {
        return moved;
    }

    /**
     * Each end's x becomes screen x / scale minus half of targetSize / scale, and its y loses 32
     * before dividing by scale; with scale 10 and targetSize 200, screen x 150 maps to 15 - 10 =
     * 5. The local y holds half the outline width at that end's height, signed to the end's side,
     * and an end within 0.5 of it is moved onto it, so 4.7 with a half width of 5 becomes 5.
     */
    void snapEndpoints(float scale, float targetSize, ArrayList<Shape2> collisionShapes) {
        float designY = design.getShape().getLowerCircle().getWidth();
        float offsetX = targetSize / scale / 2;

        startRect.setLeft((touchRect.getLeft() / scale) - offsetX);
        startRect.setTop(((touchRect.getTop() - 32) / scale));
        float y = (ArchMath.widthAtY(startRect.getTop(), designY, collisionShapes) / 2);
        y = startRect.getLeft() < 0 ? -y : y;
        if (Math.abs(startRect.getLeft() - y) < 0.5f) {
            startRect.setLeft(y);
        }

        startRect.setRight((touchRect.getRight() / scale) - offsetX);
        startRect.setBottom(((touchRect.getBottom() - 32) / scale));
        y = (ArchMath.widthAtY(startRect.getBottom(), designY, collisionShapes) / 2);
        y = startRect.getRight() < 0 ? -y : y;
        if (Math.abs(startRect.getRight() - y) < 0.5f) {
            startRect.setRight(y);
        }
    }
}

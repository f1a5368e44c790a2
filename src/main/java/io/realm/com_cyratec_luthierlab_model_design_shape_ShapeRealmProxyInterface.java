/*
 * Declares the accessor pairs through which Realm reads and writes each stored field of a Shape
 * record. These are a string id, links to one sound hole, three circles, two cut-aways and a
 * ruler, and four boolean flags. A Realm model class implements its matching proxy interface, and
 * field access goes through these realmGet$ and realmSet$ methods so that a managed object reads
 * and writes its database row.
 */
package io.realm;

import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;

public interface com_cyratec_luthierlab_model_design_shape_ShapeRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public SoundHole realmGet$soundHole();
    public void realmSet$soundHole(SoundHole value);
    public UpperCircle realmGet$upperCircle();
    public void realmSet$upperCircle(UpperCircle value);
    public WaistCircle realmGet$waistCircle();
    public void realmSet$waistCircle(WaistCircle value);
    public LowerCircle realmGet$lowerCircle();
    public void realmSet$lowerCircle(LowerCircle value);
    /**
     * Treble and bass share the CutAway type and are told apart only by which link holds them.
     */
    public CutAway realmGet$trebleCutAway();
    public void realmSet$trebleCutAway(CutAway value);
    public CutAway realmGet$bassCutAway();
    public void realmSet$bassCutAway(CutAway value);
    public boolean realmGet$isSplitCircles();
    public void realmSet$isSplitCircles(boolean value);
    public Ruler realmGet$ruler();
    public void realmSet$ruler(Ruler value);
    /**
     * Each flag has its own setter, separate from the matching cut-away link, so nothing in this
     * interface keeps a flag and its link in step.
     */
    public boolean realmGet$isTrebleCutAway();
    public void realmSet$isTrebleCutAway(boolean value);
    public boolean realmGet$isBassCutAway();
    public void realmSet$isBassCutAway(boolean value);
    public boolean realmGet$isSymmetricalCutAway();
    public void realmSet$isSymmetricalCutAway(boolean value);
}

/*
 * Builds a fixed catalogue of brace layouts for the GalriliaPattern model and hands them out as a
 * list. Each enum constant creates its own empty named pattern when the enum class initialises,
 * and braces are added lazily: getAllPatterns walks every constant in declaration order and calls
 * populateBraces, which switches on the constant and appends StraightBrace, XBrace and SplineBrace
 * objects built from literal float arguments. A per-constant flag makes that filling happen once
 * per process. Because enum constants are singletons, every caller of getAllPatterns receives the
 * same pattern objects, so any change one caller makes to a returned pattern is seen by the
 * others.
 */
package com.cyratec.luthierlab.model;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Galrilia.SplineBrace;
import com.cyratec.luthierlab.model.design.Galrilia.StraightBrace;
import com.cyratec.luthierlab.model.design.Galrilia.XBrace;

import java.util.ArrayList;

/**
 * Each constant owns one GalriliaPattern, built once when the enum class loads and shared by every
 * caller for the life of the process. The string passed in is the pattern's display name, which is
 * separate from the constant's own name().
 */
public enum StockGalriliaPattern {
    /**
     * Each of these 27 constants has its own case in populateBraces. A constant added here without
     * a matching case would fall to the default branch, which adds nothing but still marks the
     * pattern as loaded, so it would stay empty for the life of the process.
     */
    TORRES("Torres Top"),
    ALVAREZ("Alvarez Top"),
    BERNABE("Bernabe Top"),
    BOUCHET("Bouchet Top"),
    CONTRERAS("Contreras Top"),
    DE_LA_CRUZ("De La Cruz Top"),
    FLETA("Fleta Top"),
    FRIEDRICH("Friedrich Top"),
    HOPF("Hopf Top"),
    KNOWLES("Knowles Top"),
    KOHNO("Kohno Top"),
    LOPEZ("Lopez Top"),
    MANZANERO("Manzanero Top"),
    OVERHOLTZER("Overholtzer Top"),
    RAMIREZ("Ramirez Top"),
    RUBIO("Rubio Top"),
    SCHNEIDER("Schneider Top"),
    SMALLMAN("Smallman Top"),
    STANDARD_X("Standard X Top"),
    HYBRID_X("Hybrid X Top"),
    A_FRAME_X("A Frame X Top"),
    X_SERIES_X("X Series X Top"),
    V_CLASS("V Class Top"),
    DOUBLE_X("Double X Top"),
    LARRIVEE_X("Larrivee X Top"),
    SMILE_X("Smile X Top"),
    FALCATE("Falacte Top");

    /**
     * Assigned only in the constructor in this code, so each constant keeps one pattern object for
     * the whole process. populateBraces mutates it and getAllPatterns returns it by reference,
     * which is how every caller shares the same instance.
     */
    private GalriliaPattern galriliaPattern;
    /**
     * Per-constant guard, false until this constant's populateBraces has run its switch once.
     * Without it, every getAllPatterns call would run the add calls again on the same pattern
     * object.
     */
    private boolean bracesLoaded = false;

    StockGalriliaPattern(String name) {
        // Runs once per constant during enum class initialisation. The pattern starts with only
        // its display name and no braces, so getName works immediately but the brace list is empty
        // until getAllPatterns triggers populateBraces.
        galriliaPattern = new GalriliaPattern(name);
    }

    /**
     * Returns the stock patterns in the order the constants are declared, so reordering the
     * constants reorders this list. The list is new on each call, but the GalriliaPattern elements
     * inside it are the shared per-constant instances, already filled with braces.
     */
    public static ArrayList<GalriliaPattern> getAllPatterns() {
        // A fresh list per call, so a caller that adds, removes or reorders list entries does not
        // affect other callers; only the pattern objects inside are shared.
        ArrayList<GalriliaPattern> patterns = new ArrayList<>();
        // values() yields the constants in declaration order, which fixes the order of the
        // returned list; TORRES comes first and FALCATE last.
        for (StockGalriliaPattern pattern : StockGalriliaPattern.values()) {
            // The receiver is passed as the argument, so inside populateBraces the switched-on
            // constant and the one whose flag is read are the same. The first call builds all 27
            // patterns; later calls only test 27 flags and skip the adds.
            pattern.populateBraces(pattern);
            // Adds the reference, not a copy, so the braces filled just above stay visible through
            // this list, and a later caller gets the very same object.
            patterns.add(pattern.galriliaPattern);
        }
        // Never empty while constants exist: it always holds one entry per constant, 27 entries.
        return patterns;
    }

    /**
     * Keeps this method from being removed or renamed when the app is shrunk, so code that reaches
     * it by its name still finds it.
     */
    @Keep
    public String getName() {
        // Returns the display name given at construction, for example "Smile X Top" for SMILE_X,
        // not the constant's name() "SMILE_X". It does not trigger populateBraces, so it is usable
        // before any braces are loaded.
        return galriliaPattern.getName();
    }

    // Adds the stock braces only on the first call; later calls leave the pattern unchanged.
    private void populateBraces(StockGalriliaPattern pattern) {
        // Worked case: on the first call for TORRES the flag is false, the switch adds nine braces
        // and the flag becomes true; on any later call the whole body is skipped and the pattern
        // keeps exactly those nine.
        if (!bracesLoaded) {
            // Switches on the parameter rather than on this. With the only call in this code
            // passing the receiver, both refer to the same constant, so the braces land in this
            // constant's own pattern.
            switch (pattern) {
                // The two StraightBrace calls with these exact arguments open every case from
                // TORRES through SMALLMAN except MANZANERO and RUBIO, which change only the first
                // one. Each case uses new, so no two patterns share a brace object even where the
                // arguments match, and changing one case's list leaves the others untouched.
                case TORRES:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.023066f, 7.851036f, -0.053286f, 18.030006f));
                    pattern.galriliaPattern.add(new XBrace(2.019836f, 3.123399f, 2.019836f, 7.475673f));
                    pattern.galriliaPattern.add(new XBrace(2.785034f, 3.123399f, 2.724453f, 7.475666f));
                    // An XBrace with these same arguments also appears in DE_LA_CRUZ, FLETA, HOPF
                    // and RUBIO, each as its own object.
                    pattern.galriliaPattern.add(new XBrace(0.082947f, 18.041075f, -6.191895f, 15.699669f));
                    pattern.galriliaPattern.add(new XBrace(-3.671154f, 7.820274f, -6.192644f, 15.699389f));
                    pattern.galriliaPattern.add(new XBrace(-2.545029f, 7.851036f, -4.287093f, 16.410429f));
                    pattern.galriliaPattern.add(new XBrace(-1.252426f, 7.851036f, -2.098076f, 17.227243f));
                    // Every case ends in break; without it control would fall into the next case
                    // and this pattern would also receive that constant's braces.
                    break;
                // Eight straight braces and one X brace. The third StraightBrace argument list
                // here is repeated in RAMIREZ.
                case ALVAREZ:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-6.793396f, 11.871356f, 5.636537f, 3.693809f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.021197f, 7.895860f, 0.021973f, 17.623549f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.214592f, 9.493847f, -2.214545f, 16.442211f));
                    pattern.galriliaPattern.add(new StraightBrace(-4.376404f, 10.806797f, -4.301697f, 15.761628f));
                    pattern.galriliaPattern.add(new StraightBrace(1.909046f, 7.858067f, 1.918253f, 16.487171f));
                    pattern.galriliaPattern.add(new StraightBrace(3.751256f, 7.869254f, 3.767141f, 15.684727f));
                    pattern.galriliaPattern.add(new XBrace(0.023731f, 18.019794f, -7.145933f, 15.218906f));
                    break;
                // Five braces in all: the two shared opening straight braces, one more straight
                // brace and two X braces.
                case BERNABE:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.053284f, 7.475742f, 0.021973f, 18.633322f));
                    pattern.galriliaPattern.add(new XBrace(2.364807f, 3.078574f, 2.364807f, 7.475669f));
                    pattern.galriliaPattern.add(new XBrace(-7.282978f, 13.793321f, -2.344284f, 7.475718f));
                    break;
                // Four straight braces followed by two X braces; the braces are added in the order
                // written.
                case BOUCHET:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(0.041155f, 7.895860f, 0.021973f, 18.633322f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.440063f, 3.153281f, -2.409099f, 7.475718f));
                    pattern.galriliaPattern.add(new XBrace(1.514351f, 6.379746f, 5.382751f, 16.809727f));
                    pattern.galriliaPattern.add(new XBrace(1.094917f, 7.851036f, 2.785034f, 17.574936f));
                    break;
                // First of the three cases that use SplineBrace, which takes eight float arguments
                // instead of the four used by StraightBrace and XBrace. Three straight braces are
                // followed by four spline braces.
                case CONTRERAS:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(0.020291f, 7.851036f, -0.053082f, 18.415490f));
                    pattern.galriliaPattern.add(new SplineBrace(-1.254089f, 18.448738f, -2.752388f, 15.759434f, -2.755241f, 11.016856f, -1.149169f, 7.880919f));
                    pattern.galriliaPattern.add(new SplineBrace(1.237885f, 18.484043f, 2.798767f, 15.714610f, 2.764357f, 11.016856f, 1.142753f, 7.851036f));
                    pattern.galriliaPattern.add(new SplineBrace(-3.595825f, 18.070957f, -5.007019f, 14.724083f, -5.111938f, 11.182090f, -3.177409f, 7.925743f));
                    pattern.galriliaPattern.add(new SplineBrace(3.565064f, 18.041075f, 4.975984f, 14.739024f, 5.141053f, 11.197010f, 3.174500f, 7.889483f));
                    break;
                // Repeats the third StraightBrace and the first two XBrace argument lists from
                // TORRES; only the last X brace differs, giving six braces instead of nine.
                case DE_LA_CRUZ:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.023066f, 7.851036f, -0.053286f, 18.030006f));
                    pattern.galriliaPattern.add(new XBrace(0.082947f, 18.041075f, -6.191895f, 15.699669f));
                    pattern.galriliaPattern.add(new XBrace(-3.671154f, 7.820274f, -6.192644f, 15.699389f));
                    pattern.galriliaPattern.add(new XBrace(-1.988456f, 7.895860f, -3.197740f, 16.816912f));
                    break;
                // Twelve straight braces followed by a single X brace, the one whose arguments are
                // shared with TORRES.
                case FLETA:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.022806f, 8.649624f, -0.052722f, 18.029797f));
                    pattern.galriliaPattern.add(new StraightBrace(4.803026f, 7.955626f, -5.531706f, 9.441855f));
                    pattern.galriliaPattern.add(new StraightBrace(4.169616f, 8.046716f, 6.132020f, 15.795782f));
                    pattern.galriliaPattern.add(new StraightBrace(-4.646667f, 9.816270f, -6.187124f, 15.701450f));
                    pattern.galriliaPattern.add(new StraightBrace(2.067041f, 8.349085f, 3.047526f, 16.872963f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.416877f, 8.993914f, -3.114653f, 16.705137f));
                    pattern.galriliaPattern.add(new StraightBrace(3.048965f, 8.207875f, 4.498656f, 16.331486f));
                    pattern.galriliaPattern.add(new StraightBrace(0.994500f, 8.503326f, 1.497887f, 17.465515f));
                    pattern.galriliaPattern.add(new StraightBrace(-1.315078f, 8.835465f, -1.696838f, 17.290490f));
                    pattern.galriliaPattern.add(new StraightBrace(-3.781055f, 9.190095f, -4.826843f, 16.201963f));
                    pattern.galriliaPattern.add(new XBrace(0.082947f, 18.041075f, -6.191895f, 15.699669f));
                    break;
                // StraightBrace only, thirteen of them. The missing spaces after some commas are
                // formatting only and do not change the values.
                case FRIEDRICH:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.053284f, 7.475694f,-0.053286f, 18.030006f));
                    pattern.galriliaPattern.add(new StraightBrace(1.717114f, 3.142915f, 6.552247f, 15.266935f));
                    pattern.galriliaPattern.add(new StraightBrace(2.730819f, 3.145622f, 4.586063f, 7.474964f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.440063f, 3.227988f,-4.648543f, 7.475741f));
                    pattern.galriliaPattern.add(new StraightBrace(-7.283714f, 13.823204f, 7.280852f, 13.763443f));
                    pattern.galriliaPattern.add(new StraightBrace(2.137220f, 7.475672f, 4.751298f, 16.870370f));
                    pattern.galriliaPattern.add(new StraightBrace(-3.640869f, 7.865536f,-6.476538f, 15.158774f));
                    pattern.galriliaPattern.add(new StraightBrace(-6.475763f, 15.159142f, -0.053286f, 18.208910f));
                    pattern.galriliaPattern.add(new StraightBrace(0.963567f, 7.475684f, 2.469177f, 17.889336f));
                    pattern.galriliaPattern.add(new StraightBrace(-1.313964f, 7.804893f,-2.154968f, 16.824419f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.649902f, 7.820274f,-4.357836f, 16.164856f));
                    break;
                // Three straight braces and five X braces. Its first XBrace repeats the argument
                // list shared with TORRES.
                case HOPF:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(0.022657f, 7.475693f, -0.053288f, 17.990238f));
                    pattern.galriliaPattern.add(new XBrace(0.082947f, 18.041075f, -6.191895f, 15.699669f));
                    pattern.galriliaPattern.add(new XBrace(3.552430f, 7.475657f, 6.192644f, 15.699389f));
                    pattern.galriliaPattern.add(new XBrace(-1.957385f, 7.475714f, -3.197740f, 16.816912f));
                    pattern.galriliaPattern.add(new XBrace(-0.964280f, 7.475703f, -1.564106f, 17.396600f));
                    pattern.galriliaPattern.add(new XBrace(-2.718005f, 7.475722f, -4.480775f, 16.180513f));
                    break;
                // Eighteen straight braces are added first, and the single X brace comes last.
                case KNOWLES:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(1.945091f, 3.143524f, 1.943493f, 7.475674f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.023071f, 7.851036f, -4.785298f, 8.871446f));
                    pattern.galriliaPattern.add(new StraightBrace(3.754399f, 7.680657f, 1.177704f, 12.518090f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.834328f, 8.441257f, -1.158139f, 12.412560f));
                    pattern.galriliaPattern.add(new StraightBrace(-4.646667f, 9.786387f, -2.122723f, 12.307969f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.082275f, 11.467734f, -3.701294f, 12.813036f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.142151f, 14.168613f, -3.744738f, 12.770713f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.355840f, 13.294795f, -3.956177f, 14.986436f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.443298f, 13.373203f, -0.368591f, 18.384592f));
                    pattern.galriliaPattern.add(new StraightBrace(-1.248734f, 13.181139f, -3.025360f, 17.125254f));
                    pattern.galriliaPattern.add(new StraightBrace(0.744897f, 13.330634f, 3.294250f, 18.205431f));
                    pattern.galriliaPattern.add(new StraightBrace(2.502359f, 12.785304f, 5.531617f, 16.952549f));
                    pattern.galriliaPattern.add(new StraightBrace(4.795533f, 9.816270f, 2.617232f, 12.943331f));
                    pattern.galriliaPattern.add(new StraightBrace(5.666749f, 11.152207f, 3.632999f, 12.592735f));
                    pattern.galriliaPattern.add(new StraightBrace(3.539801f, 12.888651f, 6.447328f, 15.508559f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.712891f, 16.344786f, -0.751916f, 18.595665f));
                    pattern.galriliaPattern.add(new XBrace(-4.889208f, 3.125275f, -3.805447f, 7.475742f));
                    break;
                // Uses StraightBrace only; no X or spline braces are added for this pattern.
                case KOHNO:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.090420f, 8.661387f, 5.071694f, 8.628267f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.668051f, 17.755430f, 5.698674f, 17.725548f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.668051f, 17.755430f, 5.698674f, 17.725548f));
                    pattern.galriliaPattern.add(new StraightBrace(0.021709f, 8.644726f, -0.020827f, 17.725548f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.133085f, 8.661526f, -5.080585f, 17.753887f));
                    pattern.galriliaPattern.add(new StraightBrace(-1.818582f, 8.650724f, -1.815697f, 17.726845f));
                    pattern.galriliaPattern.add(new StraightBrace(-3.526032f, 8.656289f, -3.525746f, 17.641674f));
                    pattern.galriliaPattern.add(new StraightBrace(3.909515f, 8.632054f, 3.954751f, 17.680723f));
                    pattern.galriliaPattern.add(new StraightBrace(1.988525f, 8.638316f, 1.988146f, 17.620079f));
                    break;
                // The third StraightBrace repeats TORRES's argument list. The case adds eleven
                // straight braces and ends with one X brace.
                case LOPEZ:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.023066f, 7.851036f, -0.053286f, 18.030006f));
                    pattern.galriliaPattern.add(new StraightBrace(0.167306f, 7.475692f, -6.101336f, 10.449317f));
                    pattern.galriliaPattern.add(new StraightBrace(1.169827f, 7.475682f, 2.144552f, 19.145292f));
                    pattern.galriliaPattern.add(new StraightBrace(1.897090f, 7.475674f, 4.740822f, 17.300030f));
                    pattern.galriliaPattern.add(new StraightBrace(3.095332f, 7.475661f, 7.005354f, 15.640480f));
                    pattern.galriliaPattern.add(new StraightBrace(-1.369377f, 8.204640f, -2.925716f, 18.590092f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.353585f, 8.671514f, -4.271484f, 17.585560f));
                    pattern.galriliaPattern.add(new StraightBrace(-3.096112f, 9.023744f, -5.486671f, 16.769930f));
                    pattern.galriliaPattern.add(new StraightBrace(-4.066175f, 9.483907f, -6.525610f, 16.031517f));
                    pattern.galriliaPattern.add(new XBrace(1.867336f, 19.342320f, 6.971498f, 15.714610f));
                    break;
                // The first StraightBrace differs from the shared opening used by most cases
                // above, while the second matches it. Three straight braces are followed by three
                // X braces.
                case MANZANERO:
                    pattern.galriliaPattern.add(new StraightBrace(-4.768343f, 7.709456f, 4.722200f, 7.709359f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.022268f, 7.709408f, 0.006866f, 18.625547f));
                    pattern.galriliaPattern.add(new XBrace(-1.177734f, 19.407167f, -5.352539f, 15.987833f));
                    pattern.galriliaPattern.add(new XBrace(-3.677172f, 7.709445f, -3.639771f, 16.952505f));
                    pattern.galriliaPattern.add(new XBrace(1.842592f, 7.709389f, 1.703430f, 17.876280f));
                    break;
                // Three straight braces followed by three X braces; only the first two straight
                // braces match the shared opening.
                case OVERHOLTZER:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.022944f, 7.475742f, 0.021973f, 18.520597f));
                    pattern.galriliaPattern.add(new XBrace(2.995422f, 12.728233f, 5.741732f, 9.861973f));
                    pattern.galriliaPattern.add(new XBrace(1.513721f, 6.275156f, 4.436247f, 17.229845f));
                    pattern.galriliaPattern.add(new XBrace(-1.039378f, 7.475704f, -2.335421f, 18.070957f));
                    break;
                // The third StraightBrace is the same argument list as in ALVAREZ. Ten straight
                // braces are followed by one X brace.
                case RAMIREZ:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-6.793396f, 11.871356f, 5.636537f, 3.693809f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.004236f, 7.475694f, -0.017688f, 18.018808f));
                    pattern.galriliaPattern.add(new StraightBrace(4.015188f, 7.475652f, 6.980017f, 14.858885f));
                    pattern.galriliaPattern.add(new StraightBrace(-6.974558f, 14.861351f, -5.676405f, 11.136497f));
                    pattern.galriliaPattern.add(new StraightBrace(2.697537f, 7.475667f, 4.881780f, 15.806378f));
                    pattern.galriliaPattern.add(new StraightBrace(1.342275f, 7.475679f, 2.551907f, 16.858467f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.460938f, 16.845703f, -1.632902f, 8.476311f));
                    pattern.galriliaPattern.add(new StraightBrace(-4.715332f, 15.820313f, -3.521786f, 9.718991f));
                    pattern.galriliaPattern.add(new XBrace(0.023644f, 18.000147f, 7.004883f, 14.847656f));
                    break;
                // The first StraightBrace differs from the shared opening, and the first XBrace
                // repeats TORRES's. The case adds four straight and four X braces.
                case RUBIO:
                    pattern.galriliaPattern.add(new StraightBrace(-4.721915f, 7.504757f, 4.768628f, 7.504659f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(0.016635f, 7.504709f, -0.053102f, 18.029936f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.726074f, 12.732422f, -2.416992f, 12.764648f));
                    pattern.galriliaPattern.add(new XBrace(0.082947f, 18.041075f, -6.191895f, 15.699669f));
                    pattern.galriliaPattern.add(new XBrace(-3.593696f, 7.504745f, -6.192644f, 15.699389f));
                    pattern.galriliaPattern.add(new XBrace(-2.446759f, 7.504734f, -4.287093f, 16.410429f));
                    pattern.galriliaPattern.add(new XBrace(-1.082661f, 7.504720f, -2.098076f, 17.227243f));
                    break;
                // The largest list in this switch, twenty-six braces, all StraightBrace. A loaded
                // SCHNEIDER pattern therefore contains only straight braces.
                case SCHNEIDER:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-6.130371f,12.791016f, 6.082031f, 12.814453f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.040527f,9.896484f, 1.069972f, 7.475683f));
                    pattern.galriliaPattern.add(new StraightBrace(3.981445f,5.162109f, 3.088919f, 12.480469f));
                    pattern.galriliaPattern.add(new StraightBrace(-3.858398f,5.091797f,-3.392809f, 9.243707f));
                    pattern.galriliaPattern.add(new StraightBrace(5.128418f,9.304688f, 4.306641f, 12.468750f));
                    pattern.galriliaPattern.add(new StraightBrace(2.289244f, 7.475670f, 2.148926f, 12.433594f));
                    pattern.galriliaPattern.add(new StraightBrace(1.038940f, 7.475683f, 0.887695f, 12.390255f));
                    pattern.galriliaPattern.add(new StraightBrace(0.302777f, 8.601476f, 0.101074f, 12.410156f));
                    pattern.galriliaPattern.add(new StraightBrace(-1.429280f,8.465814f,-0.610840f, 12.515625f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.612029f,8.903364f,-1.609753f, 12.799691f));
                    pattern.galriliaPattern.add(new StraightBrace(-3.641425f,9.342200f,-2.717108f, 12.797565f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.018555f,9.937500f,-4.368564f, 12.794395f));
                    pattern.galriliaPattern.add(new StraightBrace(-3.663094f,12.795751f,-4.390137f, 10.057617f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.141602f,16.470703f, 1.542480f, 18.735352f));
                    pattern.galriliaPattern.add(new StraightBrace(4.438477f,13.160156f, 6.130371f, 16.435547f));
                    pattern.galriliaPattern.add(new StraightBrace(3.028460f,12.808592f, 5.545898f, 17.894531f));
                    pattern.galriliaPattern.add(new StraightBrace(2.136477f,12.873447f, 3.700195f, 18.626953f));
                    pattern.galriliaPattern.add(new StraightBrace(0.945402f,12.804596f, 1.647949f, 18.515625f));
                    pattern.galriliaPattern.add(new StraightBrace(0.294893f,18.312654f, 0.074707f, 13.207031f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.511161f,12.801800f,-1.445801f, 17.625000f));
                    pattern.galriliaPattern.add(new StraightBrace(-1.538700f,12.799828f,-2.476668f, 17.413440f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.000977f,16.535156f,-4.421829f, 12.794293f));
                    pattern.galriliaPattern.add(new StraightBrace(-3.578794f,12.795913f,-4.148438f, 16.763672f));
                    pattern.galriliaPattern.add(new StraightBrace(-2.590042f,12.797810f,-3.414551f, 17.080078f));
                    break;
                // Four straight braces followed by ten X braces.
                case SMALLMAN:
                    pattern.galriliaPattern.add(new StraightBrace(-4.745272f, 7.475742f, 4.745271f, 7.475645f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.592206f, 3.123399f, 5.599448f, 3.153281f));
                    pattern.galriliaPattern.add(new StraightBrace(-4.022503f,17.672464f, 3.998384f, 17.707508f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.212238f,2.173828f, 5.208881f, 2.167969f));
                    pattern.galriliaPattern.add(new XBrace(2.360109f, 3.144632f, 2.364807f, 7.475669f));
                    pattern.galriliaPattern.add(new XBrace(3.997476f, 17.707504f, 6.306152f, 13.751953f));
                    pattern.galriliaPattern.add(new XBrace(-3.538360f,7.475729f,-6.284180f, 11.443359f));
                    pattern.galriliaPattern.add(new XBrace(-6.310547f,13.822266f,-1.916111f, 7.475713f));
                    pattern.galriliaPattern.add(new XBrace(-0.085099f,7.475695f,-5.484375f, 15.158203f));
                    pattern.galriliaPattern.add(new XBrace(-6.306152f,11.408203f,-2.338518f, 17.679821f));
                    pattern.galriliaPattern.add(new XBrace( 5.431743f,10.211614f, 0.749269f, 17.693312f));
                    pattern.galriliaPattern.add(new XBrace( 3.533587f, 7.475657f,-2.726453f, 17.678127f));
                    pattern.galriliaPattern.add(new XBrace( 1.928012f, 7.475674f,-4.565918f, 16.675781f));
                    pattern.galriliaPattern.add(new XBrace(-4.531721f, 8.911108f, 1.175084f, 17.695173f));
                    break;
                // Starts the cases with X in their names, which do not use the shared opening pair
                // above. The StraightBrace argument list (-5.768863f, 3.471159f, 5.778908f,
                // 3.387174f) and the XBrace list (5.560894f, 4.821745f, -7.772504f, 16.159636f)
                // recur in STANDARD_X, HYBRID_X, A_FRAME_X and X_SERIES_X.
                case STANDARD_X:
                    pattern.galriliaPattern.add(new StraightBrace(-3.592320f,12.605066f, 5.462677f, 18.411589f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.440657f,14.176778f, 3.377747f, 19.394987f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.768863f, 3.471159f, 5.778908f, 3.387174f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.435032f, 1.670378f, 5.435032f, 1.670378f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.727489f, 2.453581f, 5.708124f, 2.370573f));
                    pattern.galriliaPattern.add(new XBrace(5.560894f, 4.821745f,-7.772504f, 16.159636f));
                    pattern.galriliaPattern.add(new XBrace(-1.435205f, 3.439641f,-3.143738f, 6.822721f));
                    pattern.galriliaPattern.add(new XBrace( 1.952163f,11.210380f, 5.128967f, 8.051809f));
                    pattern.galriliaPattern.add(new XBrace( 3.876464f,12.846684f, 6.079791f, 10.603413f));
                    break;
                // The XBrace starting at -0.584314f is also used by A_FRAME_X and X_SERIES_X. As a
                // float literal, 11.21038f is the same value as the 11.210380f written elsewhere.
                case HYBRID_X:
                    pattern.galriliaPattern.add(new StraightBrace(-3.571796f,12.587614f, 5.228625f, 18.230886f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.440657f,14.176778f, 3.260742f, 19.444792f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.768863f, 3.471159f, 5.778908f, 3.387174f));
                    pattern.galriliaPattern.add(new XBrace(5.560894f, 4.821745f, -7.772504f, 16.159636f));
                    pattern.galriliaPattern.add(new XBrace(-0.584314f, 0.404485f, -3.536366f, 6.543277f));
                    pattern.galriliaPattern.add(new XBrace(1.952163f, 11.21038f, 4.609396f, 8.774644f));
                    break;
                // Five braces: two straight and three X. Two of the X braces repeat argument lists
                // from HYBRID_X.
                case A_FRAME_X:
                    pattern.galriliaPattern.add(new StraightBrace(-2.792724f, 11.925140f, 3.497119f, 13.921377f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.768863f, 3.471159f, 5.778908f, 3.387174f));
                    pattern.galriliaPattern.add(new XBrace(5.560894f, 4.821745f, -7.772504f, 16.159636f));
                    pattern.galriliaPattern.add(new XBrace(-0.584314f, 0.404485f, -3.536366f, 6.543277f));
                    pattern.galriliaPattern.add(new XBrace(-1.952163f, 11.210380f, -4.332138f, 9.173601f));
                    break;
                // The two StraightBrace calls after the first have close but different argument
                // lists, so they are two separate braces.
                case X_SERIES_X:
                    pattern.galriliaPattern.add(new StraightBrace(-5.768863f, 3.471159f, 5.778908f, 3.387174f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.105108f, 13.891448f, 5.008250f, 13.809085f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.282550f, 14.042332f, 5.178955f, 13.959440f));
                    pattern.galriliaPattern.add(new XBrace(5.560894f, 4.821745f, -7.772504f, 16.159636f));
                    pattern.galriliaPattern.add(new XBrace(-0.584314f, 0.404485f, -3.536366f, 6.543277f));
                    pattern.galriliaPattern.add(new XBrace(-3.894653f, 6.238737f, -4.051571f, 12.995585f));
                    break;
                // Four braces: a single StraightBrace and three XBrace objects.
                case V_CLASS:
                    pattern.galriliaPattern.add(new StraightBrace(-5.759234f, 8.573698f, 5.725726f, 8.540495f));
                    pattern.galriliaPattern.add(new XBrace(-0.174683f, 19.978971f,-2.593323f, 3.954557f));
                    pattern.galriliaPattern.add(new XBrace(-1.303495f, 12.500158f,-7.130676f, 13.426237f));
                    pattern.galriliaPattern.add(new XBrace(-0.813420f, 15.747089f,-6.196838f, 16.894010f));
                    break;
                // One straight brace and three X braces.
                case DOUBLE_X:
                    pattern.galriliaPattern.add(new StraightBrace(-5.786647f, 2.903776f, 5.693409f, 2.936979f));
                    pattern.galriliaPattern.add(new XBrace(5.776952f, 3.471159f, -7.093998f, 15.793425f));
                    pattern.galriliaPattern.add(new XBrace(-5.498383f, 9.720965f, 3.784490f, 18.936491f));
                    pattern.galriliaPattern.add(new XBrace(-0.675110f, 0.068815f, -2.910978f, 6.214957f));
                    break;
                // Five straight braces followed by four X braces.
                case LARRIVEE_X:
                    pattern.galriliaPattern.add(new StraightBrace(-5.823021f, 3.270963f, 5.787082f, 3.153776f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.107202f, 1.553190f, 4.989953f, 1.436979f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.644548f, 2.403776f, 5.534085f, 2.319792f));
                    pattern.galriliaPattern.add(new StraightBrace(-4.087169f,13.428704f, 4.209344f, 13.474013f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.936598f,15.260068f, 6.146851f, 15.293425f));
                    pattern.galriliaPattern.add(new XBrace(5.935073f, 3.504362f, -7.031430f, 16.344206f));
                    pattern.galriliaPattern.add(new XBrace(-1.185062f, 3.224150f, -3.177246f, 6.071745f));
                    pattern.galriliaPattern.add(new XBrace( 4.263053f,13.602871f, 6.894392f, 10.665495f));
                    pattern.galriliaPattern.add(new XBrace(-2.096482f,11.457462f, -5.400574f, 8.072721f));
                    break;
                // Ends with one SplineBrace built from eight float arguments, after one straight
                // brace and two X braces.
                case SMILE_X:
                    pattern.galriliaPattern.add(new StraightBrace(-5.847066f, 3.070768f, 5.822895f, 3.053190f));
                    pattern.galriliaPattern.add(new XBrace(5.933948f, 3.770963f,-7.176369f, 16.076628f));
                    pattern.galriliaPattern.add(new XBrace(-0.758606f,-0.014193f,-3.077439f, 6.452152f));
                    pattern.galriliaPattern.add(new SplineBrace(-6.114441f,10.457487f,-4.534973f, 19.811272f,  4.950806f,19.634245f, 6.029846f,10.290495f));
                    break;
                // The last case and the one that uses SplineBrace most, with four spline braces
                // after three straight and two X braces.
                case FALCATE:
                    pattern.galriliaPattern.add(new StraightBrace(-5.782844f, 3.420377f, 5.783723f, 3.412077f));
                    pattern.galriliaPattern.add(new StraightBrace(-0.959656f,18.027800f, 0.940604f,16.967660f));
                    pattern.galriliaPattern.add(new StraightBrace(-5.771433f, 2.686979f, 5.771433f, 2.686979f));
                    pattern.galriliaPattern.add(new XBrace(-3.027283f,12.408659f,-6.513794f,12.455089f));
                    pattern.galriliaPattern.add(new XBrace( 1.058795f, 3.415468f, 2.660339f, 6.038542f));
                    pattern.galriliaPattern.add(new SplineBrace( 2.526855f,17.994596f,-1.010193f,14.056149f, 0.491089f,10.022475f, 4.008797f, 3.413351f));
                    pattern.galriliaPattern.add(new SplineBrace(-2.560913f,17.994596f, 0.980530f,14.510058f,-0.481750f,10.023568f,-3.927043f, 3.419046f));
                    pattern.galriliaPattern.add(new SplineBrace( 4.512085f, 8.923307f, 1.036560f,11.663867f, 0.956039f,13.001107f, 5.495911f,15.993620f));
                    pattern.galriliaPattern.add(new SplineBrace(-5.530518f,16.027800f,-0.971008f,13.014128f,-0.948853f,11.485807f,-4.513184f, 8.973112f));
                    break;
                // Reached only by a constant that has no case of its own. It adds nothing, and
                // because the flag below is still set, that pattern stays empty for the rest of
                // the process.
                default:
                    break;
            }
            // Set only after the switch has finished adding, and set on the default path too. A
            // second call therefore never appends a duplicate set of braces to the same pattern.
            bracesLoaded = true;
        }
    }
}

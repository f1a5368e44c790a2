// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
// Real Realm's annotation processor generates the list of model classes; the processor is absent, so it is written here.
package io.realm;

import com.cyratec.luthierlab.model.SchemaHistory;
import com.cyratec.luthierlab.model.design.Arches;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Galrilia.SplineBrace;
import com.cyratec.luthierlab.model.design.Galrilia.StraightBrace;
import com.cyratec.luthierlab.model.design.Galrilia.XBrace;
import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;
import com.cyratec.luthierlab.model.project.Notes.ContactNote;
import com.cyratec.luthierlab.model.project.Notes.Notes;
import com.cyratec.luthierlab.model.project.Notes.TextNote;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.AudioSample;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.FrequencyMark;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;
import com.cyratec.luthierlab.model.project.ToneGenerator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The model classes of the app: every class the default configuration stores. */
final class DefaultRealmModule {
    private DefaultRealmModule() {}

    /**
     * Unlike Realm, whose annotation processor finds every model class in the app on its own, this
     * stub knows only the classes listed here, so a new model class is known to it only once it is
     * added to this list.
     */
    static final List<Class<? extends RealmModel>> MODEL_CLASSES = Collections.unmodifiableList(Arrays.asList(
            Design.class, Shape.class, Ruler.class, LowerCircle.class, WaistCircle.class,
            UpperCircle.class, SoundHole.class, CutAway.class, Circle.class, Fretboard.class,
            Arches.class, GalriliaPattern.class, StraightBrace.class, XBrace.class,
            SplineBrace.class, Project.class, ChladniAlbum.class, ChladniImage.class, Notes.class,
            TextNote.class, ContactNote.class, SpectrumAnalyzer.class, AudioSample.class,
            FrequencyMark.class, ToneGenerator.class, SchemaHistory.class));
}

/*
 * Static helpers build descriptor objects for property getters and setters, the enum valueOf and
 * values functions, default primary constructors and extension receiver parameters. The accessor
 * builders delegate in chains, each filling in a default before the most specific overload
 * constructs the Impl object: createDefaultGetter to createGetter to createGetterWithSource, and
 * createDefaultSetter to createSetter to createSetterWithVisibility. Accessors take their modality
 * from the owning property and, unless told otherwise, its visibility and source element too. No
 * state is kept between calls.
 */
package descriptor.factory;

import annotations.Annotations;

import descriptors.CallableDescriptor;
import descriptors.ClassEvent;
import descriptors.Modality;
import descriptors.ModuleEvent;
import descriptors.PropertyDescriptor;
import descriptors.ReceiverParameterDescriptor;
import descriptors.SimpleFunctionDescriptor;
import descriptors.SourceElement;
import descriptors.Visibilities;
import descriptors.Visibility;

import descriptorutil.DescriptorUtilsKt;

import impl.ClassConstructorDescriptorImpl;
import impl.PropertyGetterDescriptorImpl;
import impl.PropertySetterDescriptorImpl;
import impl.ReceiverParameterDescriptorImpl;
import impl.SimpleFunctionDescriptorImpl;
import impl.ValueParameterDescriptorImpl;

import java.util.Collections;

import name.ProtoName;

import receivers.ExtensionReceiver;

import types.KotlinType;
import types.Variance;

/**
 * Static Descriptor Factory.
 */
public class DescriptorFactory {
    /**
     * Returns an extension receiver parameter for the owner, or null when there is no receiver type.
     */
    public static ReceiverParameterDescriptor createExtensionReceiverParameter(
            CallableDescriptor owner,
            KotlinType delegationToSuper
    ) {
        // The receiver value wraps the same owner and type, so both the parameter and its
        // ExtensionReceiver point back to the one callable.
        return delegationToSuper == null ? null : new ReceiverParameterDescriptorImpl(owner, new ExtensionReceiver(owner, delegationToSuper));
    }

    public static PropertyGetterDescriptorImpl createDefaultGetter(
            PropertyDescriptor containingDeclaration,
            Annotations annotations) {
        // A default getter passes true as isSynthetic and false for isCrossinline and isNoinline,
        // then reuses the property's source through createGetter.
        return createGetter(containingDeclaration, annotations, true, false, false);
    }

    public static PropertyGetterDescriptorImpl createGetter(
            PropertyDescriptor containingDeclaration,
            Annotations annotations,
            boolean isSynthetic,
            boolean isCrossinline,
            boolean isNoinline
    ) {
        return createGetterWithSource(containingDeclaration, annotations, isSynthetic, isCrossinline, isNoinline, containingDeclaration.getSource());
    }

    public static PropertyGetterDescriptorImpl createGetterWithSource(
            PropertyDescriptor containingDeclaration,
            Annotations annotations,
            boolean isSynthetic,
            boolean isCrossinline,
            boolean isNoinline,
            SourceElement source
    ) {
        // Modality and visibility are read from the property at call time, so they reflect
        // whatever it holds at that moment; the kind here is always DECLARATION.
        return new PropertyGetterDescriptorImpl(containingDeclaration, annotations, containingDeclaration.getModality(),
                containingDeclaration.getVisibility(), isSynthetic, isCrossinline, isNoinline, ModuleEvent.Kind.DECLARATION,
                null, source);
    }

    public static SimpleFunctionDescriptor createEnumValueOfMethod(
            ClassEvent descriptor
    ) {
        Annotations.Companion companion = Annotations.Companion;
        // The function is SYNTHESIZED, has no annotations, is owned by the enum class and is named
        // by DescriptorUtils.ENUM_VALUE_OF.
        SimpleFunctionDescriptorImpl constructor = SimpleFunctionDescriptorImpl.create(
                descriptor, companion.getEMPTY(), DescriptorUtils.ENUM_VALUE_OF, ModuleEvent.Kind.SYNTHESIZED, descriptor.getSource());
        // Its one parameter sits at index 0, is named "value" and has the built-in String type
        // from the class's built-ins, and it shares the class's source element.
        ValueParameterDescriptorImpl value = new ValueParameterDescriptorImpl(constructor,
                null, 0, companion.getEMPTY(), ProtoName.identifier("value"),
                DescriptorUtilsKt.getBuiltIns(descriptor).getStringType(),
                false, false,
                false, null, descriptor.getSource());

        // There are no type parameters, the single String parameter and the enum's default type as
        // the return type, so for an enum Color this models valueOf(value: String): Color, FINAL
        // and PUBLIC.
        return constructor.initialize(
                null, null,
                Collections.emptyList(), Collections.singletonList(value), descriptor.getDefaultType(),
                Modality.FINAL, Visibilities.PUBLIC);
    }

    public static SimpleFunctionDescriptor createEnumValuesMethod(
            ClassEvent descriptor) {
        SimpleFunctionDescriptorImpl constructor = SimpleFunctionDescriptorImpl.create(descriptor,
                Annotations.Companion.getEMPTY(), DescriptorUtils.ENUM_VALUES, ModuleEvent.Kind.SYNTHESIZED,
                descriptor.getSource());
        // The function takes no parameters and returns an invariant array of the enum's default
        // type, for example Array<Color> for enum Color.
        return constructor.initialize(
                null, null,
                Collections.emptyList(), Collections.emptyList(),
                DescriptorUtilsKt.getBuiltIns(descriptor).getArrayType(Variance.INVARIANT, descriptor.getDefaultType()),
                Modality.FINAL, Visibilities.PUBLIC);
    }

    public static ClassConstructorDescriptorImpl createDefaultPrimaryConstructor(
            ClassEvent descriptor,
            SourceElement source) {
        // The nested subclass initializes itself in its constructor, so the result needs no
        // further setup calls.
        return new EmptyConstructorDescriptor(descriptor, source);
    }

    public static PropertySetterDescriptorImpl createDefaultSetter(
            PropertyDescriptor containingDeclaration,
            Annotations annotations) {
        // As with the default getter, the first flag is true, the other two are false and the
        // property's source is reused.
        return createSetter(containingDeclaration, annotations, true, false, false, containingDeclaration.getSource());
    }

    public static PropertySetterDescriptorImpl createSetter(
            PropertyDescriptor owner,
            Annotations additionalAnnotations,
            boolean isNew,
            boolean isSetterVisible,
            boolean modifier,
            SourceElement source) {
        // The setter's visibility falls back to the property's own; callers that need a different
        // visibility call createSetterWithVisibility directly.
        return createSetterWithVisibility(owner, additionalAnnotations, isNew, isSetterVisible, modifier, owner.getVisibility(), source);
    }

    public static PropertySetterDescriptorImpl createSetterWithVisibility(
            PropertyDescriptor owner,
            Annotations additionalAnnotations,
            boolean isNew,
            boolean isSetterVisible,
            boolean modifier,
            Visibility visibility,
            SourceElement source) {
        PropertySetterDescriptorImpl property = new PropertySetterDescriptorImpl(
                owner, additionalAnnotations, owner.getModality(), visibility, isNew, isSetterVisible, modifier,
                ModuleEvent.Kind.DECLARATION, null, source
        );
        // initializeDefault runs before returning, so callers get a setter already set up by it.
        property.initializeDefault();
        return property;
    }

    private static class EmptyConstructorDescriptor extends ClassConstructorDescriptorImpl {
        public EmptyConstructorDescriptor(
                ClassEvent containingDeclaration,
                SourceElement source) {
            super(containingDeclaration, null, Annotations.Companion.getEMPTY(), true, ModuleEvent.Kind.DECLARATION, source);
            // initialize runs inside the constructor with an empty parameter list, so the
            // constructor takes no arguments. Its visibility comes from
            // DescriptorUtils.getDefaultConstructorVisibility for the class.
            initialize(Collections.emptyList(), DescriptorUtils.getDefaultConstructorVisibility(containingDeclaration));
        }
    }
}

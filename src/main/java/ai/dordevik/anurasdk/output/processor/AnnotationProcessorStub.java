/*
 * Annotation processor whose process method claims nothing. Returning false leaves every
 * annotation available to other processors in each round.
 */
package ai.dordevik.anurasdk.output.processor;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;

public final class AnnotationProcessorStub extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment environment) {
        return false;
    }
}

/*
 * Rewrites a Firebase ComponentRegistrar's list so that each named component's factory runs inside
 * an android.os.Trace section labelled with that name. Unnamed components pass through unchanged,
 * and the returned list keeps the registrar's order.
 */
package ai.dordevik.anurasdk.output.tracing;

import com.google.firebase.components.Component;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentProcessor implements ComponentRegistrarProcessor {

  @Override
  public List processRegistrar(ComponentRegistrar registrar) {
    List<Component> processedComponents = new ArrayList<>();
    for (final Component component : registrar.getComponents()) {
      Component result = component;

      final String tracedName = component.getName();
      if (tracedName != null) {
        final Component originalComponent = component;

        // The lambda keeps the original component, whose factory still builds the instance; only
        // the wrapper around it is new.
        result =
            component.withFactory(
                container ->
                    wrapWithTrace(tracedName, originalComponent, container));
      }
      processedComponents.add(result);
    }
    return processedComponents;
  }

  public static Object wrapWithTrace(
      String tracedName, Component originalComponent, ComponentContainer container) {
    try {
      TraceHelper.beginSection(tracedName);
      return originalComponent.getFactory().create(container);
    } finally {
      // Runs in finally, so the section closes even when the factory throws and begin and end
      // calls stay paired.
      TraceHelper.endSection();
    }
  }
}

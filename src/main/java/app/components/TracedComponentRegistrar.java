/*
 * Returns the registrar's components in their original order. Each named one is replaced by the
 * result of withFactory, whose factory opens a trace section labelled with the component's name
 * around the original factory. Unnamed components pass through unchanged.
 */
package app.components;

import app.events.Component;
import app.events.ComponentInterceptor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds tracing to all components as they are instantiated.
 */
public class TracedComponentRegistrar implements ComponentInterceptor {

    @Override
    public List intercept(ComponentRegistrar componentRegistrar) {
        List result = new ArrayList();
        List<Component> components = (List) componentRegistrar.getComponents();
        for (Component component : components) {
            final String name = component.getName();
            if (name != null) {
                // The original is captured because component is reassigned, and the wrapper must
                // call the unwrapped factory.
                Component originalComponent = component;
                component = component.withFactory(
                        container -> {
                            try {
                                TraceSection.begin(name);
                                return originalComponent.getFactory().create(container);
                            } finally {
                                TraceSection.end();
                            }
                        })
                ;
            }
            result.add(component);
        }
        return result;
    }
}

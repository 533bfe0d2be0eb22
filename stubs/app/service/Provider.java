/* Stand-in for Play asset delivery's internal provider type (not served), under the callers' name: hands out one object on each get. */
package app.service;

public interface Provider {
    Object get();
}

/*
 * Abstract base keeping the HttpRequest passed to its constructor in a public final field.
 */
package app.ui.model;

import app.rest.HttpRequest;

public abstract class ScreenItem {
    public final HttpRequest httpRequest;

    public ScreenItem(HttpRequest model) {
        this.httpRequest = model;
    }
}

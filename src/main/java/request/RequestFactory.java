/*
 * Produces primary and secondary Request objects, each with an isLite flag.
 */
package request;

import model.Request;

public interface RequestFactory {
    Request createPrimary(boolean isLite);
    Request createSecondary(boolean isLite);
}

/*
 * Collects ktor's predefined HttpStatusCode constants into one list that Java code can fetch with
 * a single static call. The entries come from the Kotlin companion getters and are wrapped by the
 * Kotlin standard library's listOf. Java therefore sees the result as a raw java.util.List.
 * Anything iterating it sees only the codes written out here.
 */
package options;

import io.ktor.http.HttpStatusCode;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Abstract and holding only a static method, so callers use it through the class name, never an
 * instance.
 */
public abstract class HttpStatusCodes {

    /**
     * Returns the predefined HTTP status codes in ascending numeric order, from 100 Continue
     * through 507 Insufficient Storage, grouped by the standard classes: 1xx informational, 2xx
     * success, 3xx redirection, 4xx client error, 5xx server error. Not every standard code is
     * listed. For example, 418, 421 and 451 are absent, so callers cannot assume that every known
     * code appears. Keep any added entry in numeric order so the list stays sorted.
     */
    public static final List allStatusCodes() {
        // Kotlin's listOf over an array gives a fixed-size list backed by that array, so set works
        // but add or remove throws. A new array and list are built on every call, so edits to one
        // result never reach another. There are 53 entries: 3 informational, 8 success, 9
        // redirection, 25 client error and 8 server error. OK therefore sits at index 3, Bad
        // Request at 20 and Internal Server Error at 45. The raw List gives Java callers Object
        // elements, which must be cast to HttpStatusCode.
        return CollectionsKt.listOf(new HttpStatusCode[]{
            HttpStatusCode.Companion.getContinue(),
            HttpStatusCode.Companion.getSwitchingProtocols(),
            HttpStatusCode.Companion.getProcessing(),
            HttpStatusCode.Companion.getOK(),
            HttpStatusCode.Companion.getCreated(),
            HttpStatusCode.Companion.getAccepted(),
            HttpStatusCode.Companion.getNonAuthoritativeInformation(),
            HttpStatusCode.Companion.getNoContent(),
            HttpStatusCode.Companion.getResetContent(),
            HttpStatusCode.Companion.getPartialContent(),
            HttpStatusCode.Companion.getMultiStatus(),
            HttpStatusCode.Companion.getMultipleChoices(),
            HttpStatusCode.Companion.getMovedPermanently(),
            HttpStatusCode.Companion.getFound(),
            HttpStatusCode.Companion.getSeeOther(),
            HttpStatusCode.Companion.getNotModified(),
            HttpStatusCode.Companion.getUseProxy(),
            HttpStatusCode.Companion.getSwitchProxy(),
            HttpStatusCode.Companion.getTemporaryRedirect(),
            HttpStatusCode.Companion.getPermanentRedirect(),
            HttpStatusCode.Companion.getBadRequest(),
            HttpStatusCode.Companion.getUnauthorized(),
            HttpStatusCode.Companion.getPaymentRequired(),
            HttpStatusCode.Companion.getForbidden(),
            HttpStatusCode.Companion.getNotFound(),
            HttpStatusCode.Companion.getMethodNotAllowed(),
            HttpStatusCode.Companion.getNotAcceptable(),
            HttpStatusCode.Companion.getProxyAuthenticationRequired(),
            HttpStatusCode.Companion.getRequestTimeout(),
            HttpStatusCode.Companion.getConflict(),
            HttpStatusCode.Companion.getGone(),
            HttpStatusCode.Companion.getLengthRequired(),
            HttpStatusCode.Companion.getPreconditionFailed(),
            HttpStatusCode.Companion.getPayloadTooLarge(),
            HttpStatusCode.Companion.getRequestURITooLong(),
            HttpStatusCode.Companion.getUnsupportedMediaType(),
            HttpStatusCode.Companion.getRequestedRangeNotSatisfiable(),
            HttpStatusCode.Companion.getExpectationFailed(),
            HttpStatusCode.Companion.getUnprocessableEntity(),
            HttpStatusCode.Companion.getLocked(),
            HttpStatusCode.Companion.getFailedDependency(),
            HttpStatusCode.Companion.getTooEarly(),
            HttpStatusCode.Companion.getUpgradeRequired(),
            HttpStatusCode.Companion.getTooManyRequests(),
            HttpStatusCode.Companion.getRequestHeaderFieldTooLarge(),
            HttpStatusCode.Companion.getInternalServerError(),
            HttpStatusCode.Companion.getNotImplemented(),
            HttpStatusCode.Companion.getBadGateway(),
            HttpStatusCode.Companion.getServiceUnavailable(),
            HttpStatusCode.Companion.getGatewayTimeout(),
            HttpStatusCode.Companion.getVersionNotSupported(),
            HttpStatusCode.Companion.getVariantAlsoNegotiates(),
            HttpStatusCode.Companion.getInsufficientStorage()
        });
    }
}

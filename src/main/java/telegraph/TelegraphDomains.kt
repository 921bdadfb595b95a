/*
 * Groups three nullable domain strings into one value with generated equality and copy.
 */
package telegraph

data class TelegraphDomains(val domainApi: String?, val domainCdn: String?, val domainGapi: String?)

/*
 * Declares a package-private final class with no members besides its implicit constructor.
 */
package cipher;

final class EmptyHolder {}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package bike.app.ui;

class Placeholder {
}

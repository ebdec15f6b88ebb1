/*
 * Declares an empty class with no fields, methods or constructors.
 */
package th.in.growthd.help.util.misc;

public class Placeholder {
}

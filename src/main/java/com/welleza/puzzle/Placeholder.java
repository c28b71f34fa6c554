/*
 * Empty class with no fields or methods.
 */
package com.welleza.puzzle;

public class Placeholder {
}

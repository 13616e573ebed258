/*
 * An empty class with no fields or methods of its own.
 */
package com.jalverix.platform.entry;

public class UserSignData {
}

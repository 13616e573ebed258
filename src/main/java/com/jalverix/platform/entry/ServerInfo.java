/*
 * An empty Serializable class with no fields or methods of its own.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class ServerInfo implements Serializable {
}

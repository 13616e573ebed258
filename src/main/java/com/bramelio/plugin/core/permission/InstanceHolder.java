/*
 * Holds the shared PermissionChecker that getInstance returns; the JVM creates it on first access
 * to this class.
 */
package com.bramelio.plugin.core.permission;

final class InstanceHolder
{
  static final PermissionChecker instance = new PermissionChecker();
}

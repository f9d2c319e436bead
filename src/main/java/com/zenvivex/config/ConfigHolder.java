/*
 * An empty final class with no fields, no methods and only the implicit constructor.
 */
package com.zenvivex.config;

public final class ConfigHolder {
}

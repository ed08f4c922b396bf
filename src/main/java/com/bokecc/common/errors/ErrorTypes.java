/*
 * An empty package-private class with no members.
 */
package com.bokecc.common.errors;

class ErrorTypes {
}

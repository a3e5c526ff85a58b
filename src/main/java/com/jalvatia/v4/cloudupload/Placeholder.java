/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package com.jalvatia.v4.cloudupload;

class Placeholder {
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jalvatia.v4.memberinfo;

class EmptyMemberInfo{
}

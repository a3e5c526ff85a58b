/*
 * Orders strings in descending natural order by swapping the operands: compare("b", "a") is
 * negative, so "b" sorts first. Anything other than a String fails the cast.
 */
package com.zalnera.androidphone.ui.detail.layout;

import java.util.Comparator;

final class ReverseStringComparator2 implements Comparator
{
    public int compareReverse(String object1, String object2)
    {
        return object2.compareTo(object1);
    }
    
    @Override
    public int compare(Object object1, Object object2)
    {
        return compareReverse((String) object1, (String) object2);
    }
}

/*
 * Empty abstract base type that only marks its subclasses as Serializable.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public abstract class AdBase implements Serializable {

}

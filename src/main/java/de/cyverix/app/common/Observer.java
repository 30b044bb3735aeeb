/*
 * Callback type that receives each new value of type T through update.
 */
package de.cyverix.app.common;

public interface Observer<T> {
   void update(T value);
}

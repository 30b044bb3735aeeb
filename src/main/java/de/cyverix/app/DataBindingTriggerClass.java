package de.cyverix.app;

/**
 * Holds no code and only needs to exist to trigger data binding class generation.
 */
public class DataBindingTriggerClass {


    // empty class to trigger the generation of data binding classes



}

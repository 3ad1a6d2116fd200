/*
 * Empty class that declares no fields or methods of its own.
 */
package com.ogury.analytics;

public class DeliveryOptions {

}

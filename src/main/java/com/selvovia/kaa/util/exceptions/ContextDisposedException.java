/*
 * Checked exception with no message or fields, so its type alone signals the condition.
 */
package com.selvovia.kaa.util.exceptions;

public class ContextDisposedException extends Exception {
}

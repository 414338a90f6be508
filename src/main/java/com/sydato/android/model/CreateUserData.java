/*
 * Declares an empty model class with no fields or methods.
 */
package com.sydato.android.model;

public class CreateUserData {
}

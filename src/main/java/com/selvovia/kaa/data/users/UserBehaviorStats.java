package com.selvovia.kaa.data.users;

/**
 * One entry of the user's extended stats "behaviors" list; nothing in the app reads its fields.
 */
public class UserBehaviorStats {
}

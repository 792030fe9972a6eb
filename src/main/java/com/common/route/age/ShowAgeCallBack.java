package com.common.route.age;

/**
 * Answer of the age choice: whether the player chose the upper (adult) option, and that a choice
 * was made.
 */
public interface ShowAgeCallBack {
    void ageFinish(boolean isAdult, boolean isChosen);
}

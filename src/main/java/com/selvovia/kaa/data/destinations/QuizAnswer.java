/*
 * Wraps one answer string, marked @Serialize, set only through the constructor.
 */
package com.selvovia.kaa.data.destinations;

import com.selvovia.kaa.data.annotations.Serialize;

public class QuizAnswer {

    @Serialize
    private String answer;

    public QuizAnswer(String answer) {
        this.answer = answer;
    }
}

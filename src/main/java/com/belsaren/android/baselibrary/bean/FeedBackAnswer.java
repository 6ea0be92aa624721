package com.belsaren.android.baselibrary.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of support chat messages (SF32); the list is changed in place by the chat screen.
 */
public class FeedBackAnswer {

    private List<FeedBackAnswerObject> items = new ArrayList<>();

    public List<FeedBackAnswerObject> getItems() {
        return items;
    }
}

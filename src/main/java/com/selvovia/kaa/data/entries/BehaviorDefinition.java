/*
 * Read-only accessors that a behavior type must provide: an id, a name, a regex string, a point
 * threshold, content, a label and two image strings.
 */
package com.selvovia.kaa.data.entries;

import com.selvovia.kaa.data.promotions.BehaviorPointThreshold;

public interface BehaviorDefinition
{
    long getId();

    String getName();

    String getRegex();

    BehaviorPointThreshold getThreshold();

    String getContent();

    String getImage();

    String getLabel();

    String getImage2();
}

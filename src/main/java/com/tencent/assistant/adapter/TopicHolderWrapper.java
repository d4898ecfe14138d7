/*
 * Wrapper around a TopicViewHolder, unwrapped by TopicDetailInfoProvider's wrapped getters.
 */
package com.tencent.assistant.adapter;

class TopicHolderWrapper {
    TopicViewHolder topicHolder;
}

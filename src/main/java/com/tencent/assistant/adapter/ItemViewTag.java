package com.tencent.assistant.adapter;

/**
 * Tag of a download-list row: the group header holder, or the holders of the child row kinds.
 */
class ItemViewTag {
    DownloadGroupViewHolder groupHolder;
    ChildViewHolders childHolders;
}

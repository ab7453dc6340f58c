package com.nd.hy.android.edu.study.commune.view.chat;

import com.nd.hy.android.commune.chat.module.ChatHelper;

/**
 * The app's side of the chat module; the module asks nothing of it yet.
 */
public class ChatPluge implements ChatHelper.ChatInterface {
}

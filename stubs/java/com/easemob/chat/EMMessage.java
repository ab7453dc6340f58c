// Stand-in written for this project: replaces the EaseMob chat SDK's message type (only used as a field type).
package com.easemob.chat;

public class EMMessage {
}

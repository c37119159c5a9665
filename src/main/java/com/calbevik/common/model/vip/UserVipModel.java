/*
 * Backend answer whose data is the user's VIP state.
 */
package com.calbevik.common.model.vip;

import com.calbevik.common.model.PublicData;

public class UserVipModel extends PublicData<UserVipData> {
}

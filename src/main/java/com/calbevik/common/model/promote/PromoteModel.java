/*
 * Backend answer whose data is the promote configuration.
 */
package com.calbevik.common.model.promote;

import com.calbevik.common.model.PublicData;

public class PromoteModel extends PublicData<PromoteWebData> {
}

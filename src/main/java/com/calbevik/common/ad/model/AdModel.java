/*
 * Backend answer whose data is the list of ad placements.
 */
package com.calbevik.common.ad.model;

import com.calbevik.common.model.PublicData;

import java.util.List;

public class AdModel extends PublicData<List<AdData>> {
}

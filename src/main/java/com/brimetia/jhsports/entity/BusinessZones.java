package com.brimetia.jhsports.entity;

import java.io.Serializable;

/**
 * 场馆所在的商务板块（场馆实体的字段类型）
 */
public class BusinessZones implements Serializable {
}

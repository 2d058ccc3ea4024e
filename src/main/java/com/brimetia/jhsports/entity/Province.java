package com.brimetia.jhsports.entity;

import java.io.Serializable;

/**
 * 场馆所在的省（场馆实体的字段类型）
 */
public class Province implements Serializable {
}

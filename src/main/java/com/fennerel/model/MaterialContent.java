/*
 * Holds the id, name, serial number and file path of a material as strings; only the id and name
 * can be read back.
 */
package com.fennerel.model;

/**
 * 申报材料
 */
public class MaterialContent {

	private String materialId;
	private String materialName;
	private String serialNo;
	private String filepath;

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
}

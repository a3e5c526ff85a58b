/*
 * Holds one parsed order-page result: status numbers, text, and three nested parts that
 * UnicomCache getters read field by field.
 */
package com.jalvatia.v4.unicom2;

// 解析返回的页面内容
public class UnicomParseContentResult {
	
	/**
	 * These defaults apply when the parser leaves the field unset.
	 */
	public int result = -1;
	public int action = 0;
	public int step; //当前执行到的步骤;
	public int from = 0;
	public String headline; 
	//描述信息
	public String description;
	public String desSimple;
	
	public UnicomDataInfo tagData;
	public UnicomParseLink linkInfo;
	public UnicomResultData resultData;

	/**
	 * headline, tagData and linkInfo are left out. resultData prints through Object.toString,
	 * since UnicomResultData defines no toString of its own.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UnicomParseContentResult [");
		sb.append("result=").append(result).append(", ");
		sb.append("action=").append(action).append(", ");
		sb.append("step=").append(step).append(", ");
		sb.append("from=").append(from).append(",");
		sb.append("description=").append(description).append(",");
		sb.append("desSimple=").append(desSimple).append(", ");
		sb.append("data=").append(resultData);
		sb.append("]");
		return sb.toString();
	}
}

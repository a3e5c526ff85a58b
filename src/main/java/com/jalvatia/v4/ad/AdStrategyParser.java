/*
 * Chooses an ad rule string for one playback trigger from an XML strategy document and returns it
 * in a StrategyResult. resolveStrategy parses the document, reads an optional no-ad timeout, picks
 * the rule block for the trigger point and hands it to parseRule. parseRule either takes a direct
 * Ad value or walks nested If/Then/Else blocks through evaluate, evaluateBranch, evaluateGroup and
 * evaluateCondition. These methods share state through adContent and the current if/then/else
 * fields, and every call returns the same StrategyResult object created by the constructor.
 */
package com.jalvatia.v4.ad;

import com.zalnera.android.util.NumberUtil;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class AdStrategyParser {
	/**
	 * Sentinel stored when the XML cannot be read or a chosen rule yields no Ad; public and
	 * static, so a change affects every parser.
	 */
	public static String defaultStrategy = "NO_STRATEGY";
	private String adContent;
	private String defaultRules;
	private long programLength;
	private long watchTimeSinceLastAd;
	private String triggerPoint;
	private StrategyResult result;
	private String xml;
	private Document document;
	
	private Element ifElement;
	private Element thenElement;
	private Element elseElement;
	
	public AdStrategyParser(long programLength, long watchTimeSinceLastAd, String triggerPoint,String xml) {
		this.programLength = programLength;
		this.watchTimeSinceLastAd = watchTimeSinceLastAd;
		this.triggerPoint = triggerPoint;
		// Fallback used when the trigger point matches no known rule block.
		this.defaultRules = "maxl=60&maxc=1";
		result = new StrategyResult();
		this.xml = xml;
	}
	
	public StrategyResult resolveStrategy() {
		// Negative inputs are replaced by 180000 before any comparison reads them.
		if (programLength < 0) {
			programLength = 180000;
		}
		if (watchTimeSinceLastAd < 0) {
			watchTimeSinceLastAd = 180000;
		}
		try {
			SAXReader reader = new SAXReader();
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser cannot switch these features
			}
			document = reader.read(new StringReader(xml));
			// With no document, trigger "300001" gets "maxl=30&maxc=2" when programLength is at
			// least 300, and every other case gets defaultRules.
			if(document==null) {
				if(triggerPoint.equals("300001")){//首视频广告
					if(programLength>=300){
						adContent = "maxl=30&maxc=2";
					}else{
						adContent = defaultRules;
					}
				}else{
					adContent = defaultRules;
				}
				result.url = adContent;
				return result;
			}

			Element root = document.getRootElement();
			Element noAdConditions = root.element("NoAdConditions");
			// When NoAdConditions is absent, timeout keeps its initial 0.
			if(noAdConditions!=null) {
				String value=noAdConditions.element("RegistTimeLength").element("LessThanOrEqualTo").getTextTrim();
				result.timeout = NumberUtil.parseLong(value);
			}
			Element rule = null;
			if (programLength < 0) {
				// for Timeouts
				rule = root.element("Timeouts");
			} else if (triggerPoint.equals("300001")) {
				// for LinearRules/OnStart
				rule = root.element("LinearRules").element("OnStart");
			} else if (triggerPoint.equals("500052")) {
				// for LinearRules/OnMidRollPoint
				rule = root.element("LinearRules").element("OnMidRollPoint");
			} else if (triggerPoint.equals("")) {
				// for LinearRules/OnStop
				rule = root.element("LinearRules").element("OnStop");
			} else {
				// An unknown trigger point returns defaultRules, not the NO_STRATEGY sentinel.
				adContent = defaultRules;
				result.url = adContent;
				return result;
			}

			parseRule(rule);
		} catch (DocumentException e) {
			e.printStackTrace();
			// Malformed XML yields the NO_STRATEGY sentinel rather than defaultRules.
			useDefault();
		}
		result.url = adContent;
		return result;
	}

	public void parseRule(Element rule) {
		Iterator<Element> iteratorIf = rule.elementIterator();
		// A rule block with no child elements yields the sentinel.
		if (!iteratorIf.hasNext()) {
			useDefault();
		} else {
			Element elementAd = rule.element("Ad");
			if (elementAd != null) {
				adContent = elementAd.getStringValue();
			} else if(rule.element("If")!=null) {
				this.ifElement = rule.element("If");
				this.elseElement = rule.element("Else");
				this.thenElement = rule.element("Then");
				evaluate();
			} else {
				useDefault();
			}
		}
	}

	/**
	 * value1 is the threshold from the XML and value2 the live value, and the result says whether
	 * value2 relates to value1 as the operator names, matched without regard to case. For example,
	 * GreaterThanOrEqualTo with 300 and 600 gives true. An unknown operator leaves the result
	 * true.
	 */
	public boolean compare(String method, long value1, long value2) {
		method = method.toLowerCase();
		boolean result = true;
		if(method.equals("greaterthanorequalto")) {
			if(value2 < value1) {
				result = false;
			}
		} else if(method.equals("lessthanorequalto")) {
			if(value2 > value1) {
				result = false;
			}
		} else if(method.equals("greaterthan")) {
			if(value2 <= value1) {
				result = false;
			}
		} else if(method.equals("lessthan")) {
			if(value2 >= value1) {
				result = false;
			}
		} else if(method.equals("equalto")) {
			if(value2 != value1) {
				result = false;
			}
		}
		return result;
	}
	
	public void evaluate() {
		boolean temp=false;
		// Only the first group type found is used, checked in the order And, Or, Not; an If with
		// no children counts as false and takes Else.
		if(ifElement.element("And")!=null) {
			temp=evaluateGroup(ifElement.element("And"));
		}else if(ifElement.element("Or") !=null) {
			temp=evaluateGroup(ifElement.element("Or"));
		}else if(ifElement.element("Not") !=null) {
			temp=evaluateGroup(ifElement.element("Not"));
		} else {
			//only one Condition;
			Iterator<Element> iterator=ifElement.elementIterator();
			if(iterator.hasNext()) {
				Element condition=iterator.next();
				temp=evaluateCondition(condition);
			}
		}
		if(temp==true) {
			evaluateBranch(thenElement);
		} else {
			evaluateBranch(elseElement);
		}
	}
	
	public void evaluateBranch(Element branchElement) {
		if(branchElement==null) {
			useDefault();
		} else if(branchElement.element("If") != null) {
			// A nested If replaces the shared if/then/else fields before recursing, so the outer
			// elements cannot be reached afterwards.
			this.ifElement = branchElement.element("If");
			this.elseElement = branchElement.element("Else");
			this.thenElement = branchElement.element("Then");
			evaluate();
		} else {
			Element elementAd = branchElement.element("Ad");
			if (elementAd != null) {
				this.adContent = elementAd.getStringValue();
			} else {
				useDefault();
			}
		}
	}
	public void useDefault() {
		adContent = defaultStrategy;
	}
	
	/**
	 * And stops at the first false child, Or at the first true one, and Not negates only its first
	 * child; an empty group returns false. For And over true then false, the first pass sets true
	 * and the second breaks with false.
	 */
	public boolean evaluateGroup(Element parent) {
		String tagName=parent.getName();
		boolean finalResult=false;
		boolean temp=false;
		Iterator<Element> iterator=parent.elementIterator();
		while(iterator.hasNext()) {
			Element child=iterator.next();
			String tag=child.getName();
			if(tag.equals("And") || tag.equals("Or") || tag.equals("Not")) {
				temp=evaluateGroup(child);
			} else {
				temp=evaluateCondition(child);
			}
			if(tagName.equals("And")) {
				if(!temp) {
					finalResult = temp;
					break;
				}
			} else if(tagName.equals("Or")) {
				if(temp) {
					finalResult=temp;
					break;
				}
			} else if(tagName.equals("Not")) {
				finalResult=!temp;
				break;
			} else {
				// unknown group: the result stays as it is
				continue;
			}
			finalResult=temp;
		}
		return finalResult;
	}
	public boolean evaluateCondition(Element condition) {
		String name = condition.getName();
		String nodeName_temp=null;
		String nodeValue_temp=null;
		// Only the condition's first child is read, its tag name as the operator and its trimmed
		// text as the threshold.
		Iterator<Element> iterator_temp=condition.elementIterator();
		if(iterator_temp.hasNext()) {
			Element temp=iterator_temp.next();
			nodeName_temp=temp.getName();
			nodeValue_temp=temp.getTextTrim();
		}
		boolean result=true;
		if(name.equals("ProgramVideoLength")) {//节目总时长
			result=compare(nodeName_temp, Integer.parseInt(nodeValue_temp), programLength);
		}else if(name.equals("WatchTimeSinceLastAd")) {//从上一个广告到现在的时间
			result=compare(nodeName_temp, Integer.parseInt(nodeValue_temp), watchTimeSinceLastAd);
		}else if(name.equals("DecisionRatio")) {//概率
			// DecisionRatio keeps a percentage in the condition's own text. The random draw runs
			// from 0 to 99, so a ratio of 30 passes for 31 of the 100 values.
			result=compare("LessThanOrEqualTo", Integer.parseInt(condition.getTextTrim()), (int)(100*Math.random()));
		} else if(name.equals("TimeSinceLastAd")){
			// These names, and any unknown name, always pass.
			result=true;
		} else if(name.equals("AdPlayedTime")) {
			result=true;
		} else if(name.equals("AdPlayedCount")) {
			result=true;
		} else if(name.equals("PreRollAdPlayedTime")) {
			result=true;
		} else if(name.equals("MidRollAdPlayedTime")) {
			result=true;
		} else if(name.equals("IsSerial")) {
			result=true;
		} else {
			result=true;
		}
		return result;
	}
}

/*
 * Holds a recommended person's id, name and avatar. setPerson copies these from the protocol
 * object, which must not be null.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.protocol.jce.SmartCardRecommandedPerson;

public class PersonInfo {
	public long personId;
	public String personName;
	public String personAvatar;
	
	public void setPerson(SmartCardRecommandedPerson person){
		this.personId = person.id;
		this.personName = person.name;
		this.personAvatar = person.avatar;
	}
}

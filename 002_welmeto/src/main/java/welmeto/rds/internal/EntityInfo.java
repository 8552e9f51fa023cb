/*
 * One entity of a model: its type and its attributes in the order added, which is the order
 * ModelInfo.getXML emits them in.
 */
package welmeto.rds.internal;

import java.util.ArrayList;

/**
 * Internal class
 */
public class EntityInfo
  {
  public TypeInfo entityTypeInfo;

  public ArrayList<AttributeInfo> attributeInfos = new ArrayList<AttributeInfo>();

  public void addAttributeInfo( AttributeInfo attributeInfo )
    {
    attributeInfos.add( attributeInfo );
    }
  }

/*
 * Describes one data type in the service tree, keeping the reflected Type together with its
 * display names. The constructor defaults missing names to "Object" and derives neutralName from
 * the Type. isComplexType combines Name, child Items, the class and an optional base type.
 */
package welmeto.management.servicebrowser;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import welmeto.util.ClassUtils;
import welmeto.util.reflect.TypeUtils;

/**
 * Defines one data type.
 * DataTypes may be one of logical types that represent primitive, e.g. "Number", "String" or Complex.
 * If it represents a complex structure, its "Items" contain children parameters, with ServiceDataTypeField.
 */
public class ServiceDataType extends ServiceNode
{
  public static final String SL_DEFAULT_TYPE = "Object";
  public static final String AS_DEFAULT_TYPE = "Object";
  
  public transient boolean isEnum;
  public ServiceDataType ElementType;
  public boolean IsHashTable;
  public String neutralName;
  
  public String NativeName;
  private ServiceDataType _baseType;
  
  public String javaType;
  
  transient public Type clazz;

  private static final String IGNORE_PACKAGE_NAME = "java.";
  
  public ServiceDataType()
  {
  }

  public ServiceDataType( Type clazz, String name, ServiceNode parent )
  {
    this( clazz, name, null, null, parent );
  }
  
  public ServiceDataType( Type clazz, String name, String nativeName, String javaType, ServiceNode parent )
  {
    Name = (name == null) ? AS_DEFAULT_TYPE : name;
    Parent = parent;
    NativeName = (nativeName == null) ? AS_DEFAULT_TYPE : nativeName;
    this.javaType = javaType;
    this.clazz = clazz;
    neutralName = getNeutralName(clazz);
  }
  
  /**
   * The checks run in this order, so the first matching label wins. Arrays recurse on their
   * element type, e.g. a two-level array of numbers becomes "array of array of number".
   */
  private String getNeutralName(Type type) {
    if ( ClassUtils.isNumber(type) ){
      return "number";
    } else if ( ClassUtils.isString(type) ){
      return "string";
    } else if ( ClassUtils.isArray(type) ){
      Type elementType = ClassUtils.getArrayElementType(type);    
      return "array of "+getNeutralName(elementType);
    } else if ( ClassUtils.isCollection(type) ){
      return "array";
    } else if ( type == Boolean.class || type == boolean.class ){
      return "boolean"; 
    }
    return "object";
  }

  public Type getUnderlayingClass()
  {
    return clazz;
  }

  public boolean isComplexType()
  {
    // A type is complex if it is not array-named and has child Items or is a non-primitive Class
    // outside "java.". Otherwise the base type decides, e.g. java.util.Date alone is not complex.
    if( !isArray() && (( Items != null && Items.size() > 0) || ( clazz instanceof Class && !((Class)clazz).isPrimitive() && !((Class)clazz).getName().startsWith(IGNORE_PACKAGE_NAME)) ))
      return true;
    else if(_baseType != null)
      return _baseType.isComplexType();
    else
      return false;
  }
  
  public boolean isArray()
  {
    return Name.equals("Array") || Name.equals("ArrayCollection") || Name.startsWith("Vector.<");     
  }
  
  public boolean isBoolean()
  {
    return Name.equals("Boolean");
  }

  public boolean isGeneric()
  {
    return !isArray() && !isComplexType();
  }
  
  public void setBaseType( ServiceDataType baseType )
  {
    _baseType = baseType;
  }
  
  public ServiceDataType getBaseType()
  {
    return _baseType;
  }
  
  public String getJavaType()
  {
    // An explicit javaType wins, and a type variable gives its own name, such as "T". A class with
    // a null canonical name, such as an anonymous class, falls back to java.lang.Object.
    if( javaType != null )
      return javaType;
    if( clazz instanceof TypeVariable )
      return ((TypeVariable)clazz).getName();
    
    Class<?> cls = TypeUtils.getClass( clazz );
    if( cls == null ) cls = Object.class;
    String jtype = cls.getCanonicalName();
    if( jtype == null ) jtype = "java.lang.Object";
    return jtype;    
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
    // Object.clone copies fields shallowly, so the copy shares Items, Parent and the base type
    // with the original.
    return super.clone();
  }
}

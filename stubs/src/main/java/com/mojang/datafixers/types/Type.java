// Stand-in of the host's data fixer library: only the type that BlockEntityType.Builder.m_58966_ takes.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}

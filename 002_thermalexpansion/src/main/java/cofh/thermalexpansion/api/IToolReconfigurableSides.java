package cofh.thermalexpansion.api;

//Allows reconfiguring sides in world
public interface IToolReconfigurableSides {
    
}
